/*
 * Posts to the given path and parses the reply as a VolcTempKeyBean, in the same build order as
 * the other post helpers: defaults, the caller's block, the interceptor, the type attach, build,
 * then a blocking execute.
 */
package com.quaronia.business.net

import com.drake.net.NetConfig
import com.drake.net.request.Method
import com.quaronia.business.net.bean.VolcTempKeyBean
import kotlinx.coroutines.CoroutineScope
import unnamed.GroupElement
import unnamed.RequestBuilder
import unnamed.ResponseParser
import unnamed.TypeConverter
import unnamed.TypeUtils
import unnamed.checkContext

/**
 * 请求业务密钥的协程
 */
suspend fun CoroutineScope.postBusinessKey(
    path: String,
    tag: Any? = null,
    block: (RequestBuilder.() -> Unit)? = null
): VolcTempKeyBean {
    checkContext(coroutineContext)
    val requestBuilder = RequestBuilder().apply {
        url = path
        method = Method.POST
        // Reading GroupElement.Key from the context yields null when the calling coroutine carries
        // no such element.
        job = coroutineContext[GroupElement.Key]
        this.tag = tag
    }
    block?.invoke(requestBuilder)
    NetConfig.requestInterceptor?.interceptor(requestBuilder)
    TypeConverter.attach(requestBuilder.params, TypeUtils.toType(VolcTempKeyBean::class.java))
    val request = requestBuilder.build()
    val response = requestBuilder.client.newCall(request).execute()
    return ResponseParser.parse(response, VolcTempKeyBean::class.java)
}
