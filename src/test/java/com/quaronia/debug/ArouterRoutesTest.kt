package com.quaronia.debug

import com.alibaba.android.arouter.launcher.ARouter
import com.quaronia.charmvideo.substitute.MeiLiSubstituteMainActivity
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.splashad.SplashAdActivity
import com.quaronia.finevideo.mvp.model.bean.DramaUserInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.HttpCallback

/** The route tables ARouter's compiler writes reach the app: both activity routes open their pages, the debug service logs. */
@RunWith(RobolectricTestRunner::class)
class ArouterRoutesTest {

    private fun opened(path: String): String? {
        // with this test's Application: ARouter keeps the first one it was started with, and each test has its own
        ARouter.getInstance().build(path).navigation(AppContext.instance)
        // Stays null if nothing starts within waitFor's default ten seconds, so the caller's
        // assertEquals fails on null instead of hanging.
        var started: String? = null
        // Robolectric removes an intent from the queue when it is read, so the also block captures
        // the class name in the same call that tests it.
        waitFor { shadowOf(AppContext.instance).nextStartedActivity?.component?.className?.also { started = it } != null }
        return started
    }

    @Test
    fun activityRoutesOpenTheirPages() {
        assertEquals(MeiLiSubstituteMainActivity::class.java.name, opened("/substitute/SubstituteMeiLiMainPage"))
        assertEquals(SplashAdActivity::class.java.name, opened("/app/AppSplashAdActivity"))
    }

    @Test
    fun backendRequestShowsInTheDebugLog() {
        // The backend and the SDK are brought up before the request, since the callback below only
        // fires on a real answer.
        BackendServer.startForApp()
        agreeAndStartSdk()
        var answered = false
        RetrofitHelper.postEncryptedJson("nice-playlet-service/api/dramauser/getUserInfo", BaseRequestData(),
            object : HttpCallback<HttpResult<DramaUserInfo>>() {
                override fun onSuccess(data: HttpResult<DramaUserInfo>) {
                    answered = true
                }
            })
        waitFor { answered }
        val log = ShadowLog.getLogsForTag(DebugService.TAG).map { it.msg }
        // Both the outgoing POST line and the 200 reply line must name the endpoint; the whole log
        // is passed as the failure message.
        assertTrue(log.toString(), log.any { it.startsWith("--> POST") && it.contains("dramauser/getUserInfo") })
        assertTrue(log.toString(), log.any { it.startsWith("<-- 200") && it.contains("dramauser/getUserInfo") })
    }
}
