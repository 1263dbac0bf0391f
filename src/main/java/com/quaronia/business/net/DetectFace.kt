/*
 * Runs face detection on a base64 image through the Tencent Cloud API. It fetches temporary
 * credentials, uses Gson to turn the image and the face limit into JSON, and posts that JSON. The
 * post carries a signed Authorization header plus action, version, region, timestamp and token
 * headers, and the call waits for the parsed response.
 */
package com.quaronia.business.net

import com.drake.net.Post
import com.google.gson.Gson
import com.quaronia.business.net.bean.detectface.TCDetectFaceRequest
import com.quaronia.business.net.bean.detectface.TCDetectFaceResponse
import com.quaronia.business.net.sign.TCSignHelper
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 人脸检测
 *
 * 图片以base64传入。
 */
suspend fun detectFace(
    base64: String,
    maxFaceNum: Int
): TCDetectFaceResponse {
    val url = "https://iai.tencentcloudapi.com"
    return coroutineScope {
        // One key fetch supplies the secret pair used for signing and the token sent in
        // X-TC-Token, so the two always match.
        val keyBean = TCNetHelper.getTempKey()
        val requestBodyJson = Gson().toJson(
            TCDetectFaceRequest(
                Image = base64,
                MaxFaceNum = maxFaceNum
            )
        )
        Post<TCDetectFaceResponse>(url) {
            // Captured once so the signature and X-TC-Timestamp describe the same instant.
            val currentTimeMillis = System.currentTimeMillis()
            setHeader(
                "Authorization",
                TCSignHelper.generateAuthorization(
                    currTimeMill = currentTimeMillis,
                    secretId = keyBean.tmpSecretId,
                    secretKey = keyBean.tmpSecretKey,
                    requestInfo = TCNetHelper.buildCanonicalRequest("iai.tencentcloudapi.com", requestBodyJson),
                    service = "iai"
                )
            )
            setHeader("Content-Type", "application/json; charset=utf-8")
            setHeader("X-TC-Action", "DetectFace")
            setHeader("Host", "iai.tencentcloudapi.com")
            setHeader("X-TC-Version", "2020-03-03")
            // The header is in seconds, so integer division drops the milliseconds: 1234567 ms
            // becomes "1234".
            setHeader("X-TC-Timestamp", (currentTimeMillis / 1000L).toString())
            setHeader("X-TC-Region", "ap-guangzhou")
            setHeader("X-TC-Token", keyBean.token)
            mediaType = "application/json; charset=utf-8".toMediaType()
            body = requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        }.await()
    }
}
