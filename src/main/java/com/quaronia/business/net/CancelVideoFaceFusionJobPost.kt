/*
 * Performs a POST that returns a `TCCancelVideoFaceFusionResponse`. It creates a `NetRequest` tied
 * to the calling coroutine's job, applies the caller's block and then any global interceptor. It
 * then records the expected response type, executes the call synchronously and parses the result.
 */
package com.quaronia.business.net

import com.drake.net.NetConfig
import com.drake.net.request.Method
import com.quaronia.business.net.bean.TCCancelVideoFaceFusionResponse
import kotlinx.coroutines.CoroutineScope
import unnamed.CoroutineUtils2
import unnamed.JobKey
import unnamed.NetRequest
import unnamed.ResponseParser
import unnamed.TypeConverter
import unnamed.TypeUtils

internal suspend fun CoroutineScope.postCancelVideoFaceFusionJob(
    path: String?,
    tag: Any?,
    block: (NetRequest.() -> Unit)?
): TCCancelVideoFaceFusionResponse {
    // Stops before any request is built if the coroutine is already cancelled.
    CoroutineUtils2.ensureActive(coroutineContext)
    val request = NetRequest().apply {
        setPath(path)
        setMethod(Method.POST)
        setGroup(coroutineContext[JobKey.Key])
        setTag(tag)
    }
    // The caller's block runs before the global interceptor, so the interceptor sees and can
    // override what the block set.
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // The response type is recorded on the builder before `buildRequest()`, so the built request
    // carries it.
    TypeConverter.setKType(request.okHttpRequestBuilder(), TypeUtils.typeOf(TCCancelVideoFaceFusionResponse::class.java))
    val okRequest = request.buildRequest()
    // `execute()` blocks the current thread until the response arrives.
    return ResponseParser.convert(
        request.okHttpClient().newCall(okRequest).execute(),
        TCCancelVideoFaceFusionResponse::class.java
    )
}
