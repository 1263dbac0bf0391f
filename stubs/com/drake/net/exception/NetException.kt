// Stand-in for drake Net 3.x's exception types: failures of a request, carrying the response where there is one.
package com.drake.net.exception

import okhttp3.Response
import java.io.IOException

open class NetException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)

/** The server answered, but not as the caller expected (HTTP error code, or an error the converter found). */
open class HttpResponseException(
    open val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : NetException(message, cause)

/** The body could not be converted to the requested type. */
open class ConvertException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null
) : HttpResponseException(response, message, cause)
