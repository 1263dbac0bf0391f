// Stand-in for Baidu AI's image style transfer (aip.baidubce.com/rest/2.0/image-process/v1/style_trans) that
// BDNetHelper calls, served by CloudStandIn. The access_token must be one the backend stand-in issued; the answer is
// {"log_id","image"} with the sent image restyled simply by option (Vision), or {"error_code","error_msg"}.
package standin.cloud

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.quaronia.stubserver.BackendServer
import com.sun.net.httpserver.HttpExchange
import java.awt.image.BufferedImage
import java.net.URLDecoder
import kotlin.random.Random

class BaiduStandIn(private val keys: BackendServer) {

    /** The options served, each with its simple style. */
    private val styles: Map<String, (BufferedImage) -> BufferedImage> = mapOf(
        "cartoon" to { Vision.posterize(it) },
        "pencil" to { Vision.grey(it) },
        "color_pencil" to { Vision.lighten(it) },
        "warm" to { Vision.lighten(it) },
        "wave" to { Vision.flip(it) },
        "lavender" to { Vision.lighten(Vision.grey(it)) },
        "mononoke" to { Vision.posterize(Vision.lighten(it)) },
        "scream" to { Vision.posterize(Vision.flip(it)) },
        "gothic" to { Vision.posterize(Vision.grey(it)) },
    )

    fun styleTrans(exchange: HttpExchange, bodyText: String): Pair<Int, JsonElement> {
        val token = form(exchange.requestURI.rawQuery.orEmpty())["access_token"].orEmpty()
        val params = form(bodyText)
        val answer = JsonObject().apply { addProperty("log_id", Random.nextLong(1L shl 40, 1L shl 50)) }
        val error: Pair<Int, String>? = when {
            keys.cloudToken(token) != token || token.isEmpty() -> 110 to "Access token invalid or no longer valid"
            params["option"] !in styles -> 216100 to "invalid param: option"
            else -> null
        }
        val image = if (error == null) Vision.decode(params["image"]) else null
        when {
            error != null -> answer.apply { addProperty("error_code", error.first); addProperty("error_msg", error.second) }
            image == null -> answer.apply { addProperty("error_code", 216201); addProperty("error_msg", "image format error") }
            else -> answer.addProperty("image", Vision.base64(Vision.png(styles.getValue(params["option"]!!)(image))))
        }
        return 200 to answer
    }

    private fun form(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }
}
