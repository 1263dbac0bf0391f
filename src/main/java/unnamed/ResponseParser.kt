package unnamed

import com.drake.net.response.convert
import okhttp3.Response

/** Converts a response with the converter and type recorded on its request (falling back to [clazz]). */
object ResponseParser {
    @JvmStatic
    fun <T> parse(response: Response, clazz: Class<T>): T = response.convert(clazz)

    /**
     * parse and convert are identical; both go through Net's convert with the request's recorded
     * converter.
     */
    @JvmStatic
    fun <T> convert(response: Response, clazz: Class<T>): T = parse(response, clazz)
}
