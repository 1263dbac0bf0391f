package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every backend request carries: the accepted type, the platform and the
 * product id (the same values RequestHeader puts into phead).
 */
class HeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value of the same name, so these overwrite what a caller set.
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("platform", "android")
            .header("prdid", PRD_ID)
            .build()
        return chain.proceed(request)
    }

    companion object {
        /**
         * Must stay equal to the product id RequestHeader puts into phead.
         */
        private const val PRD_ID = "1410103"
    }
}
