/*
 * Applies an ImageAnimation request whose signature was computed beforehand. The caller signs
 * first and passes in the date, key, Authorization value and signing input. invoke only copies
 * them onto the BodyRequest and recomputes nothing, so every query pair, header and body here must
 * match what was signed.
 */
package com.quaronia.business.net

import com.drake.net.request.BodyRequest
import com.quaronia.business.net.bean.VolcTempKeyBean
import com.quaronia.business.net.sign.SignRequestInfo
import com.quaronia.business.net.sign.VolcSignHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Date

/**
 * Request block of ImageAnimation: the query, headers and body that [signRequestInfo] was signed over, with the
 * precomputed [authorizationHeader].
 */
internal class ImageAnimationRequestBlock(
    private val date: Date,
    private val keyBean: VolcTempKeyBean,
    private val authorizationHeader: String,
    private val signRequestInfo: SignRequestInfo
) : (BodyRequest) -> Unit {
    override fun invoke(b: BodyRequest) {
        // Action and Version as signed in buildImageAnimationSignRequestInfo.
        signRequestInfo.queryList.forEach { b.param(it.first, it.second) }
        // This must be the same date that was given to the signer. A fresh time would no longer
        // match authorizationHeader.
        b.addHeader("X-Date", VolcSignHelper.formatTimestamp(date))
        b.addHeader("X-Security-Token", keyBean.sessionToken)
        b.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
        b.addHeader("host", "visual.volcengineapi.com")
        b.addHeader("Authorization", authorizationHeader)
        // The form body is the exact requestBodyStr that was signed, sent as is.
        b.body = signRequestInfo.requestBodyStr.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
    }
}
