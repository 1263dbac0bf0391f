package com.quaronia.business.net

import com.drake.net.Post
import com.quaronia.business.bean.VolcEngineSingleResponse
import com.quaronia.business.net.bean.VolcImageAnimationResponse
import com.quaronia.business.net.bean.VolcTempKeyBean
import com.quaronia.business.net.sign.SignRequestInfo
import com.quaronia.business.net.sign.VolcSignHelper
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import java.util.Date

/**
 * Signs and sends image requests to the visual API with a temporary key fetched fresh for every
 * call.
 */
object VolcNetHelper {

    // URL: https://visual.volcengineapi.com/?Action=FacePretty&Version=2020-08-26
    suspend fun requestFacePretty(imgBase64: String): VolcEngineSingleResponse = coroutineScope {
        // 获取业务临时秘钥
        val keyBean = requestTempKey()

        // 当前时间
        val date = Date()

        // 请求的鉴权信息
        val signRequestInfo = buildFacePrettySignRequestInfo(
            action = "FacePretty",
            timestamp = date,
            imgBase64 = imgBase64
        )

        // 构建鉴权信息
        val authorizationHeader = VolcSignHelper.buildAuthorizationHeader(
            timestamp = date,
            ak = keyBean.ak,
            sk = keyBean.sk,
            requestInfo = signRequestInfo
        )

        // The same Date feeds the X-Date header and the signature, so the timestamp the server
        // checks matches the signed one.
        Post<VolcEngineSingleResponse>(
            path = "https://visual.volcengineapi.com",
        ) {
            // Action and Version must match canonQueryString in the sign info, or the computed
            // signature will not verify.
            param("Action", "FacePretty")
            param("Version", "2020-08-26")
            // Formatted from the same date passed to buildAuthorizationHeader; taking a new Date
            // here would break the signature.
            addHeader("X-Date", VolcSignHelper.formatTimestamp(date))
            // The session token belongs with the ak/sk pair from the same requestTempKey call and
            // must not be mixed across calls.
            addHeader("X-Security-Token", keyBean.sessionToken)
            // Must equal the contentType used in buildSignHeaders, since that value is part of the
            // signed headers.
            addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            // Must equal the host passed to buildSignHeaders.
            addHeader("host", "visual.volcengineapi.com")
            // Built last, after the request info and key exist, because it covers the query,
            // headers and payload hash.
            addHeader("Authorization", authorizationHeader)
            // The body sent is requestBodyStr, the same string hashed into hexPayload; changing
            // one without the other breaks the signature.
            body = RequestBody.create(
                "application/x-www-form-urlencoded; charset=utf-8".toMediaType(),
                signRequestInfo.requestBodyStr
            )
        }.await()
    }

    // 获取AI发型请求信息
    suspend fun requestHairStyle(imgBase64: String, type: Int): VolcEngineSingleResponse = coroutineScope {
        // 获取业务临时秘钥
        val keyBean = requestTempKey()

        // 当前时间
        val date = Date()

        // 请求的鉴权信息
        val signRequestInfo = buildHairStyleSignRequestInfo(
            action = "HairStyle",
            timestamp = date,
            imgBase64 = imgBase64,
            type = type
        )

        // 构建鉴权信息
        val authorizationHeader = VolcSignHelper.buildAuthorizationHeader(
            timestamp = date,
            ak = keyBean.ak,
            sk = keyBean.sk,
            requestInfo = signRequestInfo
        )

        // The same signing order as the face request; only the Action differs.
        Post<VolcEngineSingleResponse>(
            path = "https://visual.volcengineapi.com",
        ) {
            param("Action", "HairStyle")
            param("Version", "2020-08-26")
            addHeader("X-Date", VolcSignHelper.formatTimestamp(date))
            addHeader("X-Security-Token", keyBean.sessionToken)
            addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            addHeader("host", "visual.volcengineapi.com")
            addHeader("Authorization", authorizationHeader)
            body = RequestBody.create(
                "application/x-www-form-urlencoded; charset=utf-8".toMediaType(),
                signRequestInfo.requestBodyStr
            )
        }.await()
    }

    // 获取照片动效化请求
    suspend fun requestImageAnimationPhoto(imgBase64: String): VolcImageAnimationResponse = coroutineScope {
        // 获取业务临时秘钥
        val keyBean = requestTempKey()

        // 当前时间
        val date = Date()

        // 请求的鉴权信息
        val signRequestInfo = buildFacePrettySignRequestInfo(
            action = "ImageAnimation",
            timestamp = date,
            imgBase64 = imgBase64,
        )

        // 构建鉴权信息
        val authorizationHeader = VolcSignHelper.buildAuthorizationHeader(
            timestamp = date,
            ak = keyBean.ak,
            sk = keyBean.sk,
            requestInfo = signRequestInfo
        )

        // Reuses the face sign builder; only the action string and response type differ.
        Post<VolcImageAnimationResponse>(
            path = "https://visual.volcengineapi.com",
        ) {
            param("Action", "ImageAnimation")
            param("Version", "2020-08-26")
            addHeader("X-Date", VolcSignHelper.formatTimestamp(date))
            addHeader("X-Security-Token", keyBean.sessionToken)
            addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            addHeader("host", "visual.volcengineapi.com")
            addHeader("Authorization", authorizationHeader)
            body = RequestBody.create(
                "application/x-www-form-urlencoded; charset=utf-8".toMediaType(),
                signRequestInfo.requestBodyStr
            )
        }.await()
    }

    // 获取业务临时秘钥
    private suspend fun requestTempKey(): VolcTempKeyBean {
        // Caching is off so each request signs with a current temporary key; queued so concurrent
        // callers fetch keys one at a time.
        return BusinessKeyApi().request {
            // 是否需要缓存
            isNeedCache = false

            // 是否以队列方式运行
            runInQueue = true
        }.await()
    }

    /**
     * Builds the canonical request in two passes because the signed headers need the base request
     * to exist first.
     */
    private fun buildFacePrettySignRequestInfo(
        action: String,
        timestamp: Date,
        imgBase64: String
    ): SignRequestInfo {
        // URI and body start empty; the query string fixes Version to the value the Post block
        // also sends.
        val normalizedRequest = SignRequestInfo(
            httpMethod = "POST",
            canonURI = "",
            canonQueryString = "Action=${action}&Version=2020-08-26",
            canonHeaders = "",
            needSignHeader = "",
            hexPayload = "",
            requestBodyStr = "",
        )
        // copy keeps the query and method, and fills in the signed headers list and the hash of
        // requestBodyStr.
        return normalizedRequest.copy(
            canonHeaders = VolcSignHelper.buildSignHeaders(
                normalizedRequest,
                timestamp,
                host = "visual.volcengineapi.com",
                contentType = "application/x-www-form-urlencoded; charset=utf-8"
            ),
            needSignHeader = "x-content-sha256;x-date",
            hexPayload = VolcSignHelper.calculatePayloadHash(normalizedRequest.requestBodyStr)
        )
    }

    /**
     * Takes type but builds the same sign info as the face builder.
     */
    private fun buildHairStyleSignRequestInfo(
        action: String,
        timestamp: Date,
        imgBase64: String,
        type: Int
    ): SignRequestInfo {
        val normalizedRequest = SignRequestInfo(
            httpMethod = "POST",
            canonURI = "",
            canonQueryString = "Action=${action}&Version=2020-08-26",
            canonHeaders = "",
            needSignHeader = "",
            hexPayload = "",
            requestBodyStr = "",
        )
        return normalizedRequest.copy(
            canonHeaders = VolcSignHelper.buildSignHeaders(
                normalizedRequest,
                timestamp,
                host = "visual.volcengineapi.com",
                contentType = "application/x-www-form-urlencoded; charset=utf-8"
            ),
            needSignHeader = "x-content-sha256;x-date",
            hexPayload = VolcSignHelper.calculatePayloadHash(normalizedRequest.requestBodyStr)
        )
    }

}
