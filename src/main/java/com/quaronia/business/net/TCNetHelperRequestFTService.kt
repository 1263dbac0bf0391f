/*
 * Sends a signed JSON POST to the ft cloud endpoint. The caller picks action, version and region,
 * while the host and the "ft" signing service stay fixed. It first awaits temporary credentials,
 * then builds the signature and headers inside the request block.
 */
package com.quaronia.business.net

import com.drake.net.Post
import com.quaronia.business.bean.TCServiceFTResponse
import com.quaronia.business.net.sign.TCSignHelper
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun TCNetHelper.requestFTService(
    requestBodyJson: String,
    action: String,
    version: String,
    region: String
): TCServiceFTResponse = coroutineScope {
    // 获取临时安全凭证
    val keyBean = requestBusinessKey()

    // 执行请求
    Post<TCServiceFTResponse>("https://ft.tencentcloudapi.com") {
        // 生成签名
        val timestamp = System.currentTimeMillis()
        // The signing info uses the same host string and body that are sent, and the secret id and
        // key come from the credentials just fetched.
        val authorization = TCSignHelper.generateAuthorization(
            timestamp,
            keyBean.tmpSecretId,
            keyBean.tmpSecretKey,
            buildSignRequestInfo("ft.tencentcloudapi.com", requestBodyJson),
            "ft"
        )
        // 添加请求头
        setHeader("Authorization", authorization)
        setHeader("Content-Type", "application/json; charset=utf-8")
        setHeader("X-TC-Action",action)
        setHeader("Host", "ft.tencentcloudapi.com")
        setHeader("X-TC-Version", version)
        // X-TC-Timestamp is the signing timestamp in whole seconds, so it matches the value used
        // to build the signature.
        setHeader("X-TC-Timestamp", (timestamp / 1000).toString())
        setHeader("X-TC-Region", region)
        // The temporary token is sent along with the signature made from the same credential set.
        setHeader("X-TC-Token", keyBean.token)

        this.mediaType = "application/json; charset=utf-8".toMediaType()
        // 设置请求体
        this.body = requestBodyJson.toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )
    }.await()
}
