// Stand-in for the Volcengine visual API (visual.volcengineapi.com, service cv) that VolcNetHelper calls, served by
// CloudStandIn. Every call is checked as the real API does (HMAC-SHA256 Authorization over the canonical query,
// signed headers and body with an ak/sk the backend stand-in issued, X-Date within 15 minutes, X-Security-Token of
// the same key); a wrong signature gets the OpenAPI ResponseMetadata.Error with 401. Each action answers
// {"code":10000,"data":{...},"message":"Success","request_id",...} computed from the image sent (Vision), and an
// image the action cannot use gets HTTP 400 with {"code","message",...} (60102: no face).
package standin.cloud

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaronia.stubserver.BackendServer
import com.sun.net.httpserver.HttpExchange
import java.awt.image.BufferedImage
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.abs
import standin.cloud.TencentCloudStandIn.Companion.hmac
import standin.cloud.TencentCloudStandIn.Companion.sha256Hex

class VolcengineStandIn(private val keys: BackendServer) {

    /** A visual error: HTTP [status] with the service's [code]. */
    private class VisualError(val status: Int, val code: Int, message: String) : Exception(message)

    /** Actions served, by Action, with their Version: the data of the answer from the body's parameters. */
    private val actions: Map<String, Pair<String, (Map<String, JsonElement>) -> JsonObject>> = mapOf(
        "FacePretty" to ("2020-08-26" to { p -> image("image", face(p).let { (image, box) -> Vision.lighten(image, box) }) }),
        "HairStyle" to ("2020-08-26" to { p ->
            val hairType = number(p, "hair_type")
            val (image, box) = face(p)
            // The hair (above the face's middle) is dyed a shade of its own for each hair_type.
            val hair = java.awt.Rectangle(box.x, 0, box.width, box.y + box.height / 2)
            image("image", Vision.flip(Vision.tint(image, hair, java.awt.Color.HSBtoRGB(hairType * 0.618f, 0.6f, 0.4f))))
        }),
        "ImageAnimation" to ("2020-08-26" to { p ->
            // Each type (0 to 8) moves the image its own way: type + 2 frames swaying between it and its mirror.
            val type = p["type"]?.let { number(p, "type") } ?: 0
            val image = face(p).first
            val frames = List(type.coerceIn(0, 8) + 2) { if (it % 2 == 0) image else Vision.flip(image) }
            JsonObject().apply { addProperty("video", Vision.base64(Vision.gif(frames))) }
        }),
        "JPCartoon" to ("2020-08-26" to { p ->
            if (p["cartoon_type"] == null) throw VisualError(400, 50205, "cartoon_type is missing")
            val (image, box) = face(p)
            // cartoon_type must be present, but its value changes nothing here. The service uses
            // it to pick the cartoon style.
            image("image", Vision.posterize(image)).apply { addProperty("clip", Vision.base64(Vision.png(Vision.crop(Vision.posterize(image), box)))) }
        }),
        "ConvertPhoto" to ("2020-08-26" to { p -> image("image", Vision.grey(face(p).first)) }),
        "AllAgeGeneration" to ("2022-08-31" to { p ->
            if (p["req_key"]?.asString != "all_age_generation") throw VisualError(400, 50205, "req_key is wrong")
            val age = number(p, "target_age")
            val (image, box) = face(p)
            // Older than 40 greys the face, younger lightens it.
            val aged = if (age > 40) Vision.grey(image, box) else Vision.lighten(image, box)
            JsonObject().apply { add("binary_data_base64", JsonArray().apply { add(Vision.base64(Vision.png(aged))) }) }
        }),
    )

    /** Status and JSON of the answer to one visual request. */
    fun answer(exchange: HttpExchange, bodyText: String): Pair<Int, JsonElement> {
        val requestId = UUID.randomUUID().toString().replace("-", "")
        val query = params(exchange.requestURI.rawQuery.orEmpty())
        val action = query["Action"]?.asString.orEmpty()
        val version = query["Version"]?.asString.orEmpty()
        check(exchange, bodyText)?.let { (code, message) -> return 401 to metadata(requestId, action, version, code, message) }
        val (_, handler) = actions[action]?.takeIf { it.first == version }
            ?: return 404 to metadata(requestId, action, version, "InvalidActionOrVersion", "$action $version is not served")
        return try {
            val data = handler(body(exchange, bodyText))
            200 to visual(requestId, 10000, "Success").apply { add("data", data) }
        } catch (e: VisualError) {
            e.status to visual(requestId, e.code, e.message.orEmpty())
        }
    }

    private fun visual(requestId: String, code: Int, message: String) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        addProperty("request_id", requestId)
        addProperty("status", code)
        // The elapsed time is always "0ms" here, where the service reports the time the call took.
        addProperty("time_elapsed", "0ms")
    }

    private fun metadata(requestId: String, action: String, version: String, code: String, message: String) = JsonObject().apply {
        add("ResponseMetadata", JsonObject().apply {
            addProperty("RequestId", requestId)
            addProperty("Action", action)
            addProperty("Version", version)
            addProperty("Service", "cv")
            addProperty("Region", "cn-north-1")
            add("Error", JsonObject().apply { addProperty("Code", code); addProperty("Message", message) })
        })
    }

    /** The body's parameters: a JSON object, or a form. */
    private fun body(exchange: HttpExchange, bodyText: String): Map<String, JsonElement> =
        if (exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/json")) {
            JsonParser.parseString(bodyText).asJsonObject.entrySet().associate { it.key to it.value }
        } else {
            params(bodyText)
        }

    private fun params(text: String): Map<String, JsonElement> = text.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to
            com.google.gson.JsonPrimitive(URLDecoder.decode(it.substringAfter('=', ""), "UTF-8"))
    }

    private fun number(p: Map<String, JsonElement>, key: String): Int =
        p[key]?.asString?.toIntOrNull() ?: throw VisualError(400, 50205, "$key is missing or not a number")

    /** The image sent (image_base64, or the first of binary_data_base64) and the face in it. */
    private fun face(p: Map<String, JsonElement>): Pair<BufferedImage, java.awt.Rectangle> {
        val base64 = p["image_base64"]?.asString ?: p["binary_data_base64"]?.asJsonArray?.firstOrNull()?.asString
            ?: throw VisualError(400, 50205, "the image is missing")
        val image = Vision.decode(base64) ?: throw VisualError(400, 50207, "the image cannot be decoded")
        return image to (Vision.findFace(image) ?: throw VisualError(400, 60102, "no face is found in the image"))
    }

    private fun image(key: String, image: BufferedImage) = JsonObject().apply { addProperty(key, Vision.base64(Vision.png(image))) }

    /** Null when the request is signed as the API requires, else the error code and message. */
    private fun check(exchange: HttpExchange, bodyText: String): Pair<String, String>? {
        val headers = exchange.requestHeaders
        val match = Regex("^HMAC-SHA256 Credential=([^/]+)/(\\d{8})/([^/]+)/([^/]+)/request, SignedHeaders=([^,]+), Signature=([0-9a-f]{64})$")
            .matchEntire(headers.getFirst("Authorization")?.trim().orEmpty())
            ?: return "MissingAuthenticationToken" to "Authorization is missing or malformed"
        val (accessKey, date, region, service, signedHeaders, signature) = match.destructured
        val secretKey = keys.cloudSecret(accessKey) ?: return "InvalidAccessKey" to "The access key is not found"
        if (headers.getFirst("X-Security-Token") != keys.cloudToken(accessKey)) {
            return "InvalidSecurityToken" to "The security token does not belong to the access key"
        }
        val xDate = headers.getFirst("X-Date").orEmpty()
        val time = runCatching { SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(xDate) }
            .getOrNull() ?: return "InvalidTimestamp" to "X-Date is missing or malformed"
        if (abs(System.currentTimeMillis() - time.time) > 15 * 60 * 1000 || !xDate.startsWith(date)) {
            return "SignatureExpired" to "X-Date is out of range"
        }
        if (service != "cv") return "SignatureDoesNotMatch" to "The service is not cv"
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.sorted().joinToString("&")
        val canonicalHeaders = signedHeaders.split(';').joinToString("") { "$it:${headers.getFirst(it)?.trim().orEmpty()}\n" }
        val canonicalRequest = "${exchange.requestMethod}\n${exchange.requestURI.rawPath}\n$query\n$canonicalHeaders\n$signedHeaders\n${sha256Hex(bodyText)}"
        val stringToSign = "HMAC-SHA256\n$xDate\n$date/$region/$service/request\n${sha256Hex(canonicalRequest)}"
        val signingKey = listOf(date, region, service, "request").fold(secretKey.toByteArray()) { key, part -> hmac(key, part) }
        val expected = hmac(signingKey, stringToSign).joinToString("") { "%02x".format(it) }
        return if (expected == signature) null else "SignatureDoesNotMatch" to "The request signature does not match"
    }
}
