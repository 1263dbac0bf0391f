package com.quaronia.business.net

import com.drake.net.Post
import com.quaronia.business.net.bean.TCCancelVideoFaceFusionResponse
import com.quaronia.business.net.sign.TCSignHelper
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 取消视频人脸融合任务
 */
suspend fun cancelVideoFaceFusionJob(jobId: String): TCCancelVideoFaceFusionResponse {
    val url = "https://facefusion.tencentcloudapi.com"
    return coroutineScope {
        // The temporary key is fetched on every call, so each request carries its own secret id,
        // secret key and token.
        val keyBean = TCNetHelper.getTempKey()
        // This exact string is both signed and sent as the body, so the two always match byte for
        // byte.
        val requestBodyJson = "{\"JobId\":\"$jobId\"}"
        Post<TCCancelVideoFaceFusionResponse>(url) {
            val currentTimeMillis = System.currentTimeMillis()
            setHeader(
                "Authorization",
                TCSignHelper.generateAuthorization(
                    currTimeMill = currentTimeMillis,
                    secretId = keyBean.tmpSecretId,
                    secretKey = keyBean.tmpSecretKey,
                    requestInfo = TCNetHelper.buildCanonicalRequest("facefusion.tencentcloudapi.com", requestBodyJson),
                    service = "facefusion"
                )
            )
            // The token belongs to the same temporary key that signed the request.
            setHeader("X-TC-Token", keyBean.token)
            mediaType = "application/json; charset=utf-8".toMediaType()
            body = requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        }.await()
    }
}
