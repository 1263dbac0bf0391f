/*
 * Builds a signed Tencent Cloud API request for cancelling a video face fusion job, using
 * temporary credentials and a prepared JSON body. As a `(NetRequest) -> Unit`, it can be passed as
 * the configuration block of a request. When invoked, it signs the body and host, then writes the
 * auth and `X-TC-*` headers, media type and body onto the request.
 */
package com.quaronia.business.net

import com.quaronia.business.net.bean.TCTempKeyBean
import com.quaronia.business.net.sign.TCSignHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.NetRequest

internal class CancelVideoFaceFusionJobHeaders(
    private val keyBean: TCTempKeyBean,
    private val requestBodyJson: String
) : (NetRequest) -> Unit {

    override fun invoke(requestBuilder: NetRequest) {
        // One timestamp feeds both the signature and the X-TC-Timestamp header, so the two agree;
        // the header carries whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        val timeMillis = System.currentTimeMillis()
        val signServiceName = "facefusion"
        val requestHost = "facefusion.tencentcloudapi.com"
        // The signature covers the host and this exact body JSON, so the body set at the end must
        // be the same string or the signature will not match.
        val authorization = TCSignHelper.generateAuthorization(
            timeMillis,
            keyBean.tmpSecretId,
            keyBean.tmpSecretKey,
            TCNetHelper.buildSignRequestInfo(requestHost, requestBodyJson),
            signServiceName
        )
        requestBuilder.setHeader("Authorization", authorization)
        requestBuilder.setHeader("Content-Type", "application/json; charset=utf-8")
        requestBuilder.setHeader("X-TC-Action", "CancelVideoFaceFusionJob")
        requestBuilder.setHeader("Host", requestHost)
        requestBuilder.setHeader("X-TC-Version", "2018-12-01")
        requestBuilder.setHeader("X-TC-Timestamp", (timeMillis / 1000).toString())
        requestBuilder.setHeader("X-TC-Region", "ap-guangzhou")
        // The session token goes with the temporary secret id and key used for signing above.
        requestBuilder.setHeader("X-TC-Token", keyBean.token)
        requestBuilder.setMediaType("application/json; charset=utf-8".toMediaType())
        requestBuilder.setBody(requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType()))
    }

}
