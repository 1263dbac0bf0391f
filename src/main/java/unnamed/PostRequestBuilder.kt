package unnamed

import com.drake.net.request.BodyRequest

/**
 * The POST request a *PostBlock configures: query parameters, headers and body.
 */
open class PostRequestBuilder : BodyRequest() {
    /** Adds a URL query parameter. */
    fun addParam(name: String, value: String) = param(name, value)
}
