// Stand-in for drake Net 3.x's NetConfig: the global client, converter and request interceptor.
package com.drake.net

import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object NetConfig {
    /** Shared client every request is sent with unless a request sets its own. */
    @JvmStatic
    var okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /** Converter used by requests that do not set their own. */
    @JvmStatic
    var converter: NetConverter = NetConverter.DEFAULT

    /** Runs on every request after the caller's block and before the request is built. */
    @JvmStatic
    var requestInterceptor: RequestInterceptor? = null
}
