package unnamed

import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A POST request under construction, in the accessor style of the cancel-job request.
 */
open class NetRequest : BodyRequest() {
    /**
     * The inherited request builder and client, exposed as methods for callers that use accessors.
     */
    fun okHttpRequestBuilder(): Request.Builder = okHttpRequest

    fun okHttpClient(): OkHttpClient = okHttpClient

    companion object {
        /** Adds a URL query parameter to [request]. */
        @JvmStatic
        fun addParam(request: BaseRequest, name: String, value: String) {
            request.param(name, value)
        }
    }
}
