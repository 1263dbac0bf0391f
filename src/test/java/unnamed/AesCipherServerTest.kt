package unnamed

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaronia.stubserver.BackendServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test

/**
 * The app's AES (AesCipher with AesConfig.key as key and IV) and body sign (SignUtils, salted as
 * BaseRequestData does) against the stand-in backend.
 */
class AesCipherServerTest {
    private val server = BackendServer()
    private lateinit var baseUrl: String
    private val client = OkHttpClient()

    @Before
    fun setUp() {
        baseUrl = server.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun body(sign: String? = null): JsonObject {
        val timestamp = System.currentTimeMillis()
        return JsonObject().apply {
            add("phead", JsonObject().apply { addProperty("deviceid", "device-aes") })
            addProperty("timestamp", timestamp)
            addProperty("sign", sign ?: SignUtils.encrypt("SIGN_SALT_PLACEHOLDER$timestamp"))
        }
    }

    private fun post(path: String, text: String): String {
        val request = Request.Builder().url(baseUrl + path)
            .post(text.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        return client.newCall(request).execute().use { it.body!!.string() }
    }

    private fun encrypt(s: String) =
        AesCipher.getInstance().encrypt(s, AesConfig.key, AesConfig.key, "AES/CBC/PKCS5Padding", "AES")

    private fun decrypt(s: String) =
        AesCipher.getInstance().decrypt(s, AesConfig.key, AesConfig.key, "AES/CBC/PKCS5Padding", "AES")

    @Test
    fun encryptedRequestGetsEncryptedAnswer() {
        assertEquals("{\"a\":1}", decrypt(encrypt("{\"a\":1}")))
        server.seedUser("device-aes", 3, 1.5, 120)

        val answer = post("nice-playlet-service/api/dramauser/getUserInfo", encrypt(Gson().toJson(body())))

        assertNotEquals('{', answer.trim()[0])
        val envelope = JsonParser.parseString(decrypt(answer)).asJsonObject
        assertEquals(0, envelope["code"].asInt)
        val data = envelope["data"].asJsonObject
        assertEquals(3, data["userLevel"].asInt)
        assertEquals(1.5, data["userMoney"].asDouble, 0.0)
        assertEquals(120, data["userCoin"].asInt)
    }

    @Test
    fun wrongSignIsRefused() {
        val answer = post("nice-playlet-service/api/playlet/ab/getAbValue", Gson().toJson(body(sign = "0123")))
        val envelope = JsonParser.parseString(answer).asJsonObject
        assertEquals(-1, envelope["code"].asInt)
        assertEquals("签名错误", envelope["msg"].asString)

        val good = JsonParser.parseString(
            post("nice-playlet-service/api/playlet/ab/getAbValue", Gson().toJson(body()))
        ).asJsonObject
        assertEquals(0, good["code"].asInt)
    }
}
