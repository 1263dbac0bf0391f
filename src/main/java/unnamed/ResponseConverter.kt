package unnamed

import com.drake.net.convert.NetConverter
import com.drake.net.exception.HttpResponseException
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.Response
import java.lang.reflect.Type

/**
 * Converter for the own backend's envelope {code, msg, costTime, data}: code 0 yields data converted to the
 * requested type; any other code, or an HTTP error, throws HttpResponseException with msg.
 */
class ResponseConverter : NetConverter {
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        if (!response.isSuccessful) {
            throw HttpResponseException(response, "HTTP ${response.code} ${response.message}")
        }
        // string() reads the whole body and closes it, so it cannot be read again.
        val text = response.body?.string() ?: throw HttpResponseException(response, "empty body")
        val json = JsonParser.parseString(text).asJsonObject
        // A missing or JSON-null code counts as -1, which is treated as an error.
        val code = json.get("code")?.takeIf { !it.isJsonNull }?.asInt ?: -1
        if (code != 0) {
            val msg = json.get("msg")?.takeIf { !it.isJsonNull }?.asString
            throw HttpResponseException(response, "code = $code, msg = $msg")
        }
        // Absent data gives null without an error, even with code 0.
        val data = json.get("data") ?: return null
        return Gson().fromJson<R>(data, succeed)
    }
}
