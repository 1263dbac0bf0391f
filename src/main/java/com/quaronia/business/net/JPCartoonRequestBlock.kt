/*
 * Fills in a JPCartoon POST: the action query parameters, the time, token and signed Authorization
 * headers, and then a form-encoded body. JPCartoonRequest passes an instance as the block to Post,
 * which calls invoke with the request.
 */
package com.quaronia.business.net

import com.quaronia.business.net.bean.VolcTempKeyBean
import com.quaronia.business.net.sign.SignRequestInfo
import com.quaronia.business.net.sign.VolcSignHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import com.drake.net.request.BodyRequest
import java.util.Date

// 配置 JPCartoon 请求的查询参数、请求头与请求体
internal class JPCartoonRequestBlock constructor(
    private val date:Date,
    private val keyBean: VolcTempKeyBean,
    private val authorizationHeader:String,
    private val cartoonType: String,
    private val imgBase64: String,
    private val signRequestInfo: SignRequestInfo
) : (BodyRequest) -> Unit {
    override fun invoke(b: BodyRequest) {
        //添加请求参数
        b.param("Action", "JPCartoon")
        b.param("Version", "2020-08-26")
        // X-Date must come from the same Date that was used to compute the signature, or the
        // signed time won't match the sent one.
        b.addHeader("X-Date", VolcSignHelper.formatTimestamp(date))
        b.addHeader("X-Security-Token", keyBean.sessionToken)
        b.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
        b.addHeader("host", "visual.volcengineapi.com")
        b.addHeader("Authorization", authorizationHeader)
        // 添加业务体
        b.A3sN("cartoon_type", "$cartoonType")
        b.A3sN("image_base64", imgBase64)
        // 设置请求body为签名信息中的body字符串
        val bodyStr = signRequestInfo.requestBodyStr
        // The body is replaced with the signed body string, so the bytes sent are the ones the
        // Authorization header covers.
        b.body = bodyStr.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
    }
}
