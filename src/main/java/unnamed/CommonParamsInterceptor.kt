package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the common query parameters (product id, platform) to GET requests. POST bodies already
 * carry them in phead (BaseRequestData), so those pass unchanged.
 */
class CommonParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Any method other than GET passes through unchanged.
        if (original.method != "GET") {
            return chain.proceed(original)
        }
        val url = original.url.newBuilder()
        // Only added when absent, so a caller's own prdid or platform wins and no parameter is
        // duplicated.
        if (original.url.queryParameter("prdid") == null) {
            url.addQueryParameter("prdid", PRD_ID)
        }
        if (original.url.queryParameter("platform") == null) {
            url.addQueryParameter("platform", "android")
        }
        return chain.proceed(original.newBuilder().url(url.build()).build())
    }

    companion object {
        private const val PRD_ID = "1410103"
    }
}
