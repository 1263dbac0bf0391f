package com.quaronia.stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.DramaUserInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import unnamed.HttpCallback
import unnamed.SignUtils

/**
 * The HttpResult envelope as the app parses it (Gson with HttpCallback.getType) and the error
 * codes the stand-in backend answers with.
 */
class BackendServerEnvelopeTest {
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

    private fun body(token: String = "", fields: Map<String, Any> = emptyMap()): String {
        val timestamp = System.currentTimeMillis()
        val o = JsonObject()
        o.add("phead", JsonObject().apply {
            addProperty("deviceid", "device-env")
            addProperty("access_token", token)
        })
        o.addProperty("timestamp", timestamp)
        o.addProperty("sign", SignUtils.encrypt("SIGN_SALT_PLACEHOLDER$timestamp"))
        fields.forEach { (k, v) -> o.add(k, Gson().toJsonTree(v)) }
        return Gson().toJson(o)
    }

    private fun <T> post(path: String, json: String, callback: HttpCallback<T>): T {
        val request = Request.Builder().url(baseUrl + path)
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        val text = client.newCall(request).execute().use { it.body!!.string() }
        return Gson().fromJson(text, callback.getType())
    }

    @Test
    fun envelopeCarriesTheUserTheServerHolds() {
        server.seedUser("device-env", 4, 2.35, 800)
        val result = post("nice-playlet-service/api/dramauser/getUserInfo", body(),
            object : HttpCallback<HttpResult<DramaUserInfo>>() {})
        assertEquals(0, result.code)
        assertEquals(4, result.data.userLevel)
        assertEquals(2.35, result.data.userMoney, 0.0)
        assertEquals(5, result.data.nextLevel)
    }

    @Test
    fun errorCodes() {
        // 20003: a business rule refuses (second sign-in of the day).
        val signIn = object : HttpCallback<HttpResult<Any?>>() {}
        assertEquals(0, post("nice-playlet-service/api/sign/signIn", body(), signIn).code)
        assertEquals(20003, post("nice-playlet-service/api/sign/signIn", body(), signIn).code)

        // 10001: the token is no longer valid (here: after logout).
        val login = post("nice-finevideo-service/api/login/", body(fields = mapOf("type" to 0)),
            object : HttpCallback<HttpResult<LoginResponse>>() {})
        val token = login.data.accessToken!!
        val info = object : HttpCallback<HttpResult<DramaUserInfo?>>() {}
        assertEquals(0, post("nice-playlet-service/api/dramauser/getUserInfo", body(token), info).code)
        server.expireToken(token)
        val expired = post("nice-playlet-service/api/dramauser/getUserInfo", body(token), info)
        assertEquals(10001, expired.code)
        assertEquals(null, expired.data)
    }
}
