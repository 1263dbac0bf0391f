// Stand-in for the Tencent Cloud API 3.0 endpoints (*.tencentcloudapi.com) and the own backend's STS key
// endpoint (nice-finevideo-service/api/tencent/getTenceSts), on a loopback port (JDK com.sun.net.httpserver).
// The key endpoint issues a fresh temporary credential; every cloud call is checked as the real API does
// (TC3-HMAC-SHA256 Authorization over the signed headers and body, X-TC-Timestamp within 5 minutes, X-TC-Token of
// the same credential) and answered {"Response":{...,"RequestId"}} computed from the request.
package standin.cloud

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs

class TencentCloudStandIn : AutoCloseable {

    class Credential(val secretId: String, val secretKey: String, val token: String)

    private val credentials = ConcurrentHashMap<String, Credential>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Actions served, by X-TC-Action: each gets the parsed JSON body and returns the Response fields. */
    private val actions: Map<String, (JsonObject) -> JsonObject> = mapOf(
        "ImageModeration" to { body ->
            val content = body.get("FileContent")?.asString.orEmpty()
            JsonObject().apply {
                // Nothing is judged here: an image is passed when it is present at all.
                addProperty("Suggestion", if (content.isEmpty()) "Review" else "Pass")
                addProperty("Label", "Normal")
                addProperty("SubLabel", "")
                addProperty("Score", 0)
                addProperty("FileMD5", md5Hex(content))
            }
        }
    )

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/nice-finevideo-service/api/tencent/getTenceSts") { exchange -> issueKey(exchange) }
        server.createContext("/") { exchange -> handleCloud(exchange) }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun issueKey(exchange: HttpExchange) {
        exchange.requestBody.readBytes()
        val credential = Credential(
            "AKID" + UUID.randomUUID().toString().replace("-", ""),
            UUID.randomUUID().toString().replace("-", ""),
            UUID.randomUUID().toString()
        )
        credentials[credential.secretId] = credential
        val data = JsonObject().apply {
            addProperty("tmpSecretId", credential.secretId)
            addProperty("tmpSecretKey", credential.secretKey)
            addProperty("token", credential.token)
        }
        val envelope = JsonObject().apply {
            addProperty("code", 0)
            addProperty("msg", "success")
            addProperty("costTime", 0)
            add("data", data)
        }
        reply(exchange, envelope.toString())
    }

    private fun handleCloud(exchange: HttpExchange) {
        val bodyText = String(exchange.requestBody.readBytes(), Charsets.UTF_8)
        val requestId = UUID.randomUUID().toString()
        val error = check(exchange, bodyText)
        val response = if (error != null) {
            JsonObject().apply { add("Error", error) }
        } else {
            val action = exchange.requestHeaders.getFirst("X-TC-Action").orEmpty()
            val handler = actions[action]
            if (handler == null) {
                JsonObject().apply { add("Error", error("InvalidAction", "The action $action is not served here")) }
            } else {
                handler(JsonParser.parseString(bodyText).asJsonObject)
            }
        }
        response.addProperty("RequestId", requestId)
        reply(exchange, JsonObject().apply { add("Response", response) }.toString())
    }

    /** Null when the request is signed as TC3 requires, else the API's Error object. */
    private fun check(exchange: HttpExchange, bodyText: String): JsonObject? {
        val headers = exchange.requestHeaders
        val authorization = headers.getFirst("Authorization")
            ?: return error("AuthFailure.SignatureFailure", "Authorization is missing")
        val match = Regex("^TC3-HMAC-SHA256 Credential=([^/]+)/(\\d{4}-\\d{2}-\\d{2})/([^/]+)/tc3_request,\\s*SignedHeaders=([^,]+),\\s*Signature=([0-9a-f]{64})$")
            .matchEntire(authorization.trim())
            ?: return error("AuthFailure.InvalidAuthorization", "Authorization is malformed")
        val (secretId, date, service, signedHeaders, signature) = match.destructured
        val credential = credentials[secretId]
            ?: return error("AuthFailure.SecretIdNotFound", "The SecretId is not found")
        val timestamp = headers.getFirst("X-TC-Timestamp")?.toLongOrNull()
            ?: return error("MissingParameter", "X-TC-Timestamp is missing")
        if (abs(System.currentTimeMillis() / 1000 - timestamp) > 300) {
            return error("AuthFailure.SignatureExpire", "The signature has expired")
        }
        if (headers.getFirst("X-TC-Token") != credential.token) {
            return error("AuthFailure.TokenFailure", "The token does not belong to the SecretId")
        }
        val utcDate = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(timestamp * 1000))
        if (utcDate != date) return error("AuthFailure.SignatureFailure", "The credential date does not match X-TC-Timestamp")
        val host = headers.getFirst("Host")?.substringBefore(':').orEmpty()
        if (!host.startsWith("$service.")) return error("AuthFailure.SignatureFailure", "The service does not match the host")
        val names = signedHeaders.split(';')
        val canonicalHeaders = names.joinToString("") { name ->
            "$name:${headers.getFirst(name)?.trim()?.lowercase().orEmpty()}\n"
        }
        val canonicalRequest = "${exchange.requestMethod}\n/\n${exchange.requestURI.rawQuery.orEmpty()}\n" +
            "$canonicalHeaders\n$signedHeaders\n${sha256Hex(bodyText)}"
        val stringToSign = "TC3-HMAC-SHA256\n$timestamp\n$date/$service/tc3_request\n${sha256Hex(canonicalRequest)}"
        val secretDate = hmac("TC3${credential.secretKey}".toByteArray(), date)
        val secretService = hmac(secretDate, service)
        val secretSigning = hmac(secretService, "tc3_request")
        val expected = hmac(secretSigning, stringToSign).joinToString("") { "%02x".format(it) }
        return if (expected == signature) null else error("AuthFailure.SignatureFailure", "The provided credentials could not be validated")
    }

    private fun error(code: String, message: String) = JsonObject().apply {
        addProperty("Code", code)
        addProperty("Message", message)
    }

    private fun reply(exchange: HttpExchange, json: String) {
        val bytes = json.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun hmac(key: ByteArray, message: String): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(key, "HmacSHA256"))
            doFinal(message.toByteArray(Charsets.UTF_8))
        }

    private fun sha256Hex(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    private fun md5Hex(text: String) =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
