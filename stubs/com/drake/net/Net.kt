// Stand-in for drake Net 3.x's coroutine requests (Post/Get): each runs on IO in its own SupervisorJob, sends the
// request through OkHttp and converts the body to the reified type M.
package com.drake.net

import com.drake.net.internal.NetDeferred
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.response.convert
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import java.lang.reflect.Type

inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    execute(BodyRequest().apply { method = Method.POST }, path, tag, object : TypeToken<M>() {}.type, block)
})

inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    execute(UrlRequest().apply { method = Method.GET }, path, tag, object : TypeToken<M>() {}.type, block)
})

/** Applies the caller's block, then the global interceptor, sends the request and converts the response. */
suspend fun <R : BaseRequest, M> execute(request: R, path: String, tag: Any?, type: Type, block: (R.() -> Unit)?): M {
    kotlin.coroutines.coroutineContext.ensureActive()
    request.setPath(path)
    request.tag = tag
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.setKType(type)
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    if (request is UrlRequest && request.downloadPath != null) {
        @Suppress("UNCHECKED_CAST")
        return request.download(response) as M
    }
    return response.convert(type)
}
