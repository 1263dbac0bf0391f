/*
 * Runs RetrofitHelper against a BackendServer started once for the whole class. The tests check
 * how envelope results, encrypted calls, an expired token and a bad sign reach HttpCallback or the
 * error Consumer. Before each test, clearUser reinitialises the SDK and clears stored user data.
 * Each test then sends one request and blocks in await, which pumps the main looper while answers
 * arrive on other threads. The shared server instance lets tests seed users, expire tokens and
 * look up the user stored for this device.
 */
package com.quaronia.finevideo.http

import android.os.Looper
import com.google.gson.Gson
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.detail.csjdrama.bean.GetUserUnlockNumRequest
import com.quaronia.finevideo.module.detail.csjdrama.bean.GetUserUnlockNumResp
import com.quaronia.finevideo.mvp.model.bean.DramaUserInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.stubserver.BackendServer
import io.reactivex.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceInfo
import unnamed.HttpCallback
import unnamed.SceneAdParams
import unnamed.SceneAdSdk
import unnamed.UserSession

/**
 * RetrofitHelper against the stand-in backend (UrlConfig's setting pointed at it): the envelope
 * reaches the HttpCallback, the AES path round-trips, 10001 logs the user out, a wrong sign is refused.
 */
@RunWith(RobolectricTestRunner::class)
class RetrofitHelperBackendTest {

    companion object {
        /**
         * Assigned once before any test runs; every test that seeds or inspects the backend uses
         * this one instance.
         */
        private lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = BackendServer.startForApp()
        }
    }

    /**
     * Unlike AppTestSupport.waitFor, this idles the main looper without advancing its clock. It
     * also asserts on its own after the ten-second limit, so a silent backend fails the test here.
     */
    private fun await(outcome: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!outcome() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer from the backend", outcome())
    }

    @Before
    fun clearUser() {
        // As after the privacy consent (SplashActivity): the SDK is up, no user is stored.
        SceneAdSdk.init2(AppContext.instance, SceneAdParams.builder().build())
        // Without this step, a user stored by an earlier test would still be the current user in
        // the next one.
        AppContext.instance.clearUserData()
    }

    /**
     * Fails inside await if no answer arrives, and at the assertion on any non-zero envelope code;
     * only then does it return the data.
     */
    private fun login(): LoginResponse {
        var result: HttpResult<LoginResponse>? = null
        RetrofitHelper.postLogin("nice-finevideo-service/api/login/", LoginRequest(type = 0),
            object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(data: HttpResult<LoginResponse>) {
                    result = data
                }
            })
        await { result != null }
        assertEquals(0, result!!.code)
        return result!!.data
    }

    @Test
    fun envelopeDataReachesCallback() {
        val response = login()
        // The user id in the response must equal the server's record for this device's id.
        assertEquals(server.findUserByDevice(DeviceInfo.getDeviceId()).userId(), response.userId)
        assertFalse(response.accessToken.isNullOrEmpty())
    }

    @Test
    fun encryptedCallRoundTrips() {
        // These seeded values are read back below: level 4, money 2.35 compared with a zero delta,
        // and coin 800.
        server.seedUser(DeviceInfo.getDeviceId(), 4, 2.35, 800)
        var info: DramaUserInfo? = null
        RetrofitHelper.postEncryptedJson("nice-playlet-service/api/dramauser/getUserInfo", BaseRequestData(),
            object : HttpCallback<HttpResult<DramaUserInfo>>() {
                override fun onSuccess(data: HttpResult<DramaUserInfo>) {
                    info = data.data
                }
            })
        await { info != null }
        assertEquals(4, info!!.userLevel)
        assertEquals(2.35, info!!.userMoney, 0.0)
        assertEquals(800, info!!.userCoin)
    }

    @Test
    fun code10001LogsTheUserOut() {
        val response = login()
        // The user is saved and checked first, so that the logout can be seen as this id becoming
        // empty.
        UserSession.saveLoginResponse(response, true, true)
        assertEquals(response.userId, UserSession.currentUserId)
        // The next request carries the now-expired token. It must end in the error Consumer and
        // leave the session empty.
        server.expireToken(response.accessToken!!)

        var error: Throwable? = null
        var succeeded = false
        RetrofitHelper.postEncryptedJson("nice-playlet-service/api/dramauser/getUserInfo", BaseRequestData(),
            object : HttpCallback<HttpResult<DramaUserInfo>>() {
                override fun onSuccess(data: HttpResult<DramaUserInfo>) {
                    succeeded = true
                }
            }, Consumer { error = it })
        // Waits for either outcome, so a call that wrongly succeeds is reported by assertFalse
        // rather than by a timeout.
        await { error != null || succeeded }
        assertFalse(succeeded)
        assertEquals("", UserSession.currentUserId)
        assertNull(UserSession.currentUser)
    }

    @Test
    fun wrongSignIsRefused() {
        val body = Gson().toJsonTree(BaseRequestData()).asJsonObject
        // Overwrites the sign in the serialised body; the request must then fail with the server's
        // refusal text asserted below.
        body.addProperty("sign", "0123")
        var error: Throwable? = null
        var succeeded = false
        RetrofitHelper.postJsonObject("nice-playlet-service/api/playlet/ab/getAbValue", body,
            object : HttpCallback<HttpResult<Any?>>() {
                override fun onSuccess(data: HttpResult<Any?>) {
                    succeeded = true
                }
            }, Consumer { error = it })
        await { error != null || succeeded }
        assertFalse(succeeded)
        assertEquals("签名错误", error!!.message)
    }

    @Test
    fun newUserPlaysTheFreeEpisodes() {
        // The detail player locks episode n when n >= nulockNum: a new user starts at the drama's
        // lockEpisode (5), so episodes 1-4 play free.
        var num: Int? = null
        RetrofitHelper.postEncryptedJson("nice-playlet-service/api/nulock/getUserNulockNum", GetUserUnlockNumRequest(1001),
            object : HttpCallback<HttpResult<GetUserUnlockNumResp>>() {
                override fun onSuccess(data: HttpResult<GetUserUnlockNumResp>) {
                    num = data.data.nulockNum
                }
            })
        await { num != null }
        assertEquals(5, num)
    }
}
