/*
 * Sets up a POST request for the AllAgeGeneration action by adding query parameters, signing
 * headers and a JSON body to a PostRequestBuilder.
 */
package com.quaronia.business.net

import com.quaronia.business.net.bean.VolcTempKeyBean
import com.quaronia.business.net.sign.SignRequestInfo
import com.quaronia.business.net.sign.VolcSignHelper
import java.util.Date
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import unnamed.PostRequestBuilder

/**
 * An instance acts as a (PostRequestBuilder) -> Unit function, so it can be passed wherever such a
 * block is expected.
 */
internal class AllAgeGenerationPostBlock(
    private val date: Date,
    private val keyBean: VolcTempKeyBean,
    private val authorizationHeader: String,
    private val signRequestInfo: SignRequestInfo
) : (PostRequestBuilder) -> Unit {
    override fun invoke(builder: PostRequestBuilder) {
        with(builder) {
            addParam("Action", "AllAgeGeneration")
            addParam("Version", "2022-08-31")
            // The timestamp comes from the stored Date, so every call on one instance sends the
            // same X-Date.
            addHeader("X-Date", VolcSignHelper.formatTimestamp(date))
            addHeader("X-Security-Token", keyBean.sessionToken)
            addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            addHeader("host", "visual.volcengineapi.com")
            addHeader("Authorization", authorizationHeader)
            // The body text is taken from signRequestInfo as is, not rebuilt here.
            setBody(
                RequestBody.create(
                    "application/json; charset=utf-8".toMediaType(),
                    signRequestInfo.requestBodyStr
                )
            )
        }
    }
}
