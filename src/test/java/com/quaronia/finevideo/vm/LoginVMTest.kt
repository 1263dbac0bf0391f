package com.quaronia.finevideo.vm

import android.app.Activity
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.module.setting.SettingVM
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AppConfig
import unnamed.PreferenceStore
import unnamed.SceneAdSdk

/**
 * A phone login (LoginVM) saves the user in the app and hands its id to the SDK; a logout (SettingVM) clears the
 * session, and the device logs in again with a new token.
 */
@RunWith(RobolectricTestRunner::class)
class LoginVMTest {

    @Test
    fun phoneLoginSavesUser_logoutClearsSession() {
        val backend = BackendServer.startForApp()
        agreeAndStartSdk()
        val phone = "13900139000"
        val login = LoginVM()
        login.getCode(phone)
        // The server keeps the code it sent, so the test reads it instead of an SMS.
        waitFor { backend.lastAuthCode(phone) != null }
        login.loginPhone(phone, backend.lastAuthCode(phone)!!)
        // loginResult stays null until the login answers; on failure the assertion message shows
        // authMessage.
        waitFor { login.loginResult.value != null }

        val user = login.loginResult.value
        assertNotNull("login answered: ${login.authMessage.value}", user)
        val token = PreferenceStore.getString(AppConfig.userTokenKey)
        assertEquals(user!!.accessToken, token)
        assertEquals(user.userId, PreferenceStore.getString(AppConfig.currentUserIdKey))
        // The SDK gets the user id both as its user key and in its inner buy service.
        assertEquals(user.userId, SceneAdSdk.getUserKey())
        assertEquals(user.userId, SceneAdSdk.getInnerBuyService().userId)

        val setting = SettingVM()
        var loggedOut: Boolean? = null
        // observeForever needs no lifecycle owner; the value stays null until logout answers.
        setting.logoutLiveData.observeForever { loggedOut = it }
        setting.logout(Robolectric.buildActivity(Activity::class.java).setup().get())
        waitFor { loggedOut != null }
        assertEquals(true, loggedOut)
        // The old session is gone: the device's new login holds another token.
        val newToken = PreferenceStore.getString(AppConfig.userTokenKey)
        // A non-empty token that differs from the old one shows the device logged in again after
        // the logout.
        assertTrue(newToken.isNotEmpty())
        assertNotEquals(token, newToken)
    }
}
