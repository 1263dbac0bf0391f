package unnamed

import com.drake.net.request.BodyRequest
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A POST request under construction, as the post*() request functions build it: [url], [method], [job] (the
 * group the request belongs to), [tag], then [build] into an OkHttp request sent with [client].
 */
open class RequestBuilder : PostRequestBuilder() {
    /**
     * job is another name for the request group; setting one sets the other.
     */
    var job: Any?
        get() = group
        set(value) {
            group = value
        }

    /** The OkHttp builder that carries the request's tags (converter, response type). */
    val params: Request.Builder
        get() = okHttpRequest

    val client: OkHttpClient
        get() = okHttpClient

    fun build(): Request = buildRequest()

    fun setCommonParams(commonParams: CommonParams) {
        // Common params are sent as headers, not as query parameters. setHeader replaces an
        // earlier header of the same name.
        commonParams.forEach { (name, value) -> setHeader(name, value) }
    }
}
