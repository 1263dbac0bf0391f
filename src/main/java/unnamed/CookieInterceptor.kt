/*
 * OkHttp interceptor that adds a JSON content-type header to every request. For URLs matching
 * certain paths it also attaches a Cookie header read from the preference store, keyed by the
 * request's host.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CookieInterceptor : Interceptor {
    private var token: String

    init {
        token = PreferenceStore.getString(TOKEN_KEY, "")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        val builder = original.newBuilder()
        builder.addHeader("Content-type", "application/json; charset=utf-8")
        val host = original.url.host
        val jump = original.url.toString()
        // The match is a substring test on the full URL, so any URL containing "article" anywhere
        // qualifies.
        if (host.isNotEmpty() && (jump.contains("lg/collect") || jump.contains("lg/uncollect") || jump.contains("article") || jump.contains("lg/todo"))) {
            // A missing cookie comes back as the empty default, and then no Cookie header is
            // added.
            val cookie = PreferenceStore.getString(host, "").let { if (it.isNotEmpty()) it else "" }
            if (cookie.isNotEmpty()) {
                builder.addHeader("Cookie", cookie)
            }
        }
        return chain.proceed(builder.build())
    }

    companion object {
        private const val TOKEN_KEY = "token"
    }
}
