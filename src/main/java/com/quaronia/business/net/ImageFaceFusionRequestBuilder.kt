/*
 * Builds a signed JSON POST for the face-fusion service and is passed to the Net library as a
 * request block. When invoked, it signs the body with the temporary key's id and secret and one
 * millisecond timestamp. It then sets the fixed service headers, the caller's token and the JSON
 * body.
 */
package com.quaronia.business.net

import com.drake.net.request.BodyRequest
import com.quaronia.business.net.bean.TCTempKeyBean
import com.quaronia.business.net.sign.TCSignHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class ImageFaceFusionRequestBuilder(
    private val keyBean: TCTempKeyBean,
    private val requestBodyJson: String
) : (BodyRequest) -> Unit {

    override fun invoke(builder: BodyRequest) {
        // 生成签名
        val timestamp = System.currentTimeMillis()

        // 添加请求头
        val authorization = TCSignHelper.generateAuthorization(
            timestamp,
            keyBean.tmpSecretId,
            keyBean.tmpSecretKey,
            TCNetHelper.buildSignRequestInfo("facefusion.tencentcloudapi.com", requestBodyJson),
            "facefusion"
        )
        builder.setHeader("Authorization", authorization)
        builder.setHeader("Content-Type", "application/json; charset=utf-8")
        builder.setHeader("X-TC-Action", "FuseFace")
        builder.setHeader("Host", "facefusion.tencentcloudapi.com")
        builder.setHeader("X-TC-Version", "2022-09-27")
        // The signature and this header share one timestamp, given here in whole seconds: 1234567
        // ms becomes "1234".
        builder.setHeader("X-TC-Timestamp", (timestamp / 1000).toString())
        builder.setHeader("X-TC-Region", "ap-guangzhou")
        builder.setHeader("X-TC-Token", keyBean.token)

        // The request media type and the body's media type are set to the same JSON UTF-8 value.
        builder.mediaType = "application/json; charset=utf-8".toMediaType()
        // 设置请求体
        builder.body = requestBodyJson.toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )
    }

}
