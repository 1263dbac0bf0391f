// Stand-in for drake Net 3.x's RequestInterceptor: a hook that sees every request before it is built.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

fun interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
