package com.quaronia.business.net

import com.drake.net.Post
import com.quaronia.business.bean.TCSegmentPortraitPicResponse
import com.quaronia.business.net.bean.TCImageModerationResponse
import com.quaronia.business.net.bean.TCQueryVideoFaceFusionJobResponse
import com.quaronia.business.net.bean.TCTempKeyBean
import com.quaronia.business.net.sign.TCSignHelper
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

object TCNetHelper {

    /**
     * Each call fetches a fresh temporary key before signing. Failures from that step or from the
     * request propagate out of coroutineScope to the caller.
     */
    suspend fun detectImageModeration(image64: String): TCImageModerationResponse {
        return coroutineScope {
            val tempKeyBean = requestTempKey()
            // The JSON is built once and used both for signing and as the body. The signed bytes
            // must equal the sent bytes, so any change to this string has to happen before both
            // uses.
            val requestBodyJson = """{"FileContent":"$image64"}"""
            return@coroutineScope Post<TCImageModerationResponse>("https://ims.tencentcloudapi.com") {
                // The same timestamp feeds both the signature and the X-TC-Timestamp header, so it
                // is read once inside the request block. A second clock read could disagree with
                // the signed value.
                val timestamp = System.currentTimeMillis()
                // The secret id, key and token all come from one requestTempKey result, so the
                // signature and X-TC-Token always belong to the same temporary credential.
                val authorization = TCSignHelper.generateAuthorization(
                    timestamp,
                    tempKeyBean.tmpSecretId,
                    tempKeyBean.tmpSecretKey,
                    buildSignRequestInfo("ims.tencentcloudapi.com", requestBodyJson),
                    "ims"
                )
                setHeader("Authorization", authorization)
                setHeader("Content-Type", "application/json; charset=utf-8")
                setHeader("X-TC-Action", "ImageModeration")
                setHeader("Host", "ims.tencentcloudapi.com")
                setHeader("X-TC-Version", "2020-12-29")
                // The header carries whole seconds while the signer receives milliseconds; for
                // example, 1700000000123 ms is sent as 1700000000.
                setHeader("X-TC-Timestamp", "${timestamp / 1000L}")
                setHeader("X-TC-Region", "ap-guangzhou")
                setHeader("X-TC-Token", tempKeyBean.token)
                mediaType = "application/json; charset=utf-8".toMediaType()
                body = requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            }.await()
        }
    }

    suspend fun detectSegmentPortraitPic(image64: String): TCSegmentPortraitPicResponse {
        return coroutineScope {
            val tempKeyBean = requestTempKey()
            val requestBodyJson = """{"Image":"$image64"}"""
            return@coroutineScope Post<TCSegmentPortraitPicResponse>("https://bda.tencentcloudapi.com") {
                val timestamp = System.currentTimeMillis()
                val authorization = TCSignHelper.generateAuthorization(
                    timestamp,
                    tempKeyBean.tmpSecretId,
                    tempKeyBean.tmpSecretKey,
                    buildSignRequestInfo("bda.tencentcloudapi.com", requestBodyJson),
                    "bda"
                )
                setHeader("Authorization", authorization)
                setHeader("Content-Type", "application/json; charset=utf-8")
                setHeader("X-TC-Action", "SegmentPortraitPic")
                setHeader("Host", "bda.tencentcloudapi.com")
                setHeader("X-TC-Version", "2020-03-24")
                setHeader("X-TC-Timestamp", "${timestamp / 1000L}")
                setHeader("X-TC-Region", "ap-guangzhou")
                setHeader("X-TC-Token", tempKeyBean.token)
                mediaType = "application/json; charset=utf-8".toMediaType()
                body = requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            }.await()
        }
    }

    suspend fun queryVideoFaceFusionJob(
        requestBodyJson: String,
    ): TCQueryVideoFaceFusionJobResponse {
        return coroutineScope {
            val tempKeyBean = requestTempKey()
            // Unlike the other two calls, the caller supplies the whole body. It is signed and
            // sent unchanged.
            return@coroutineScope Post<TCQueryVideoFaceFusionJobResponse>("https://facefusion.tencentcloudapi.com") {
                val timestamp = System.currentTimeMillis()
                val authorization = TCSignHelper.generateAuthorization(
                    timestamp,
                    tempKeyBean.tmpSecretId,
                    tempKeyBean.tmpSecretKey,
                    buildSignRequestInfo("facefusion.tencentcloudapi.com", requestBodyJson),
                    "facefusion"
                )
                setHeader("Authorization", authorization)
                setHeader("Content-Type", "application/json; charset=utf-8")
                setHeader("X-TC-Action", "QueryVideoFaceFusionJob")
                setHeader("Host", "facefusion.tencentcloudapi.com")
                setHeader("X-TC-Version", "2018-12-01")
                setHeader("X-TC-Timestamp", "${timestamp / 1000L}")
                setHeader("X-TC-Region", "ap-guangzhou")
                setHeader("X-TC-Token", tempKeyBean.token)
                mediaType = "application/json; charset=utf-8".toMediaType()
                body = requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            }.await()
        }
    }

}
