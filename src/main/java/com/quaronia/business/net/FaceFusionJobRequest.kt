/*
 * Request setup for a video face-fusion job submission, written as a function object that the
 * network library applies to a BodyRequest. invoke first computes the Authorization value from the
 * temporary credential and a signing input built over the host and the JSON body. It then sets the
 * API headers and attaches that same body.
 */
package com.quaronia.business.net

import com.drake.net.request.BodyRequest
import com.quaronia.business.net.bean.TCTempKeyBean
import com.quaronia.business.net.sign.TCSignHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Request block of a video face-fusion job submission ([action] is SubmitVideoFaceFusionJob or
 * SubmitVideoMultiFaceFusionJob): signs [requestBodyJson] with [keyBean] and sends it unchanged.
 */
internal class FaceFusionJobRequest(
    private val keyBean: TCTempKeyBean,
    private val requestBodyJson: String,
    private val action: String
) : (BodyRequest) -> Unit {

    /**
     * The signing input covers requestHost and requestBodyJson. The Host header and the body sent
     * below must be exactly those values, or the signature will not match.
     */
    override fun invoke(builder: BodyRequest) {
        // One timestamp for the signature and X-TC-Timestamp.
        val timestamp = System.currentTimeMillis()
        val requestHost = "facefusion.tencentcloudapi.com"
        val authorization = TCSignHelper.generateAuthorization(
            timestamp,
            keyBean.tmpSecretId,
            keyBean.tmpSecretKey,
            TCNetHelper.buildSignRequestInfo(requestHost, requestBodyJson),
            TCSignHelper.FACE_FUSION_SERVICE
        )
        builder.setHeader("Authorization", authorization)
        builder.setHeader("Content-Type", "application/json; charset=utf-8")
        builder.setHeader("X-TC-Action", action)
        builder.setHeader("Host", requestHost)
        builder.setHeader("X-TC-Version", TCNetHelper.ApiVersions.VERSION_2018_12_01)
        // generateAuthorization receives milliseconds, but this header carries whole seconds:
        // 1234567890123 ms is sent as 1234567890.
        builder.setHeader("X-TC-Timestamp", (timestamp / 1000).toString())
        builder.setHeader("X-TC-Region", TCNetHelper.ApiVersions.DEFAULT_REGION)
        builder.setHeader("X-TC-Token", keyBean.token)
        // The body string is the one that was signed, so it is attached unchanged.
        builder.body = requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
    }
}
