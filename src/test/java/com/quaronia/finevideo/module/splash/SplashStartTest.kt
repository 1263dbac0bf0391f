package com.quaronia.finevideo.module.splash

import com.quaronia.finevideo.AppTestSupport.tap
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.AppTestSupport
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.quaronia.stubserver.BackendServer
import com.quaronia.stubserver.SdkServer
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.telmeno.core.base.services.IUserService
import unnamed.AdCore
import unnamed.AnalyticsTracker
import unnamed.SceneAdSdk
import unnamed.SdkConfig
import unnamed.ServiceManager
import unnamed.SplashAdPrefs
import java.time.Duration

/**
 * The start of the app: SplashActivity asks for privacy consent on the first start; after agreeing, the SDK starts
 * with the app's product id, the device's activation (attribution) reaches the SDK's server stand-in, the app's
 * events reach the analytics SDK, its device login reaches the stand-in once, the splash ad is requested through
 * AdWorker and its outcome leads to MainActivity.
 * A second start asks nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {
    /**
     * Compared by class name, because started intents are checked through their component.
     */
    private val mainName = MainActivity::class.java.name

    /** Runs the main looper in steps until the activity starts another one; that intent, or null. */
    private fun runUntilNextActivity(activity: Activity, seconds: Int = 15): Intent? {
        // With the default of 15, this is 150 steps of 100 ms of looper time. It returns at the
        // first intent started, and that intent is consumed.
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        return null
    }

    @Test
    fun firstStartAsksConsentThenSplashAdAndMain_secondStartAsksNothing() {
        val app = RuntimeEnvironment.getApplication()
        // As the start command: the backend's and the SDK's server stand-ins
        BackendServer.startForApp()
        val sdkServer = SdkServer.startForApp()
        val activation = "/scenead_core_service/api/activate/deviceActivate"
        // Calls pile up across starts in this process, so activations are compared against the
        // count from before this start.
        val activationsBefore = sdkServer.calls().count { it == activation }
        val analytics = mutableListOf<String>()
        // Collects only the names of the events the analytics SDK sends.
        SensorsDataAPI.sharedInstance().addEventListener { analytics.add(it.getString("event")) }
        // A first start: no consent stored (other tests in this process agree in SplashActivity's place).
        unnamed.SceneAdSdk.setPrivacyAgreed(false)

        // First start: the privacy dialog.
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The privacy dialog is expected to be the latest one shown.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("privacy dialog shown", dialog is AlertDialog && dialog.isShowing)
        val title = (dialog as AlertDialog).findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)
        assertEquals(app.getString(R.string.privacy_dialog_title), title?.text?.toString())
        // Before consent, nothing may be started.
        assertNull("nothing started before consent", shadowOf(first).nextStartedActivity)

        // Agree: the splash ad is requested through AdWorker, and its outcome goes on to MainActivity.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // Runs the tasks the tap posted before the consent flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AdCore.getInstance().isPrivacyAgreed)
        val next = runUntilNextActivity(first)
        assertNotNull("MainActivity started after the splash", next)
        assertEquals(mainName, next!!.component!!.className)
        assertTrue("splash finished", first.isFinishing)
        // The splash position "101" was requested, loaded through the Baidu stand-in, shown (the show time is stored)
        // and closed, with no failure on the way.
        val adEvents = AnalyticsTracker.recordedEvents().filter { it.properties["scene"] == "101" }.map { it.eventName }
        assertTrue("splash ad requested: $adEvents", adEvents.contains("广告发起请求"))
        // A positive last show time means the splash ad was actually shown.
        assertTrue("splash ad shown: $adEvents", SplashAdPrefs.getLastShowTime() > 0L)
        assertTrue("no failure: $adEvents", adEvents.none { it == "广告请求失败" || it == "广告展示失败" })
        // The SDK started with the app's product id; the device's activation reached the SDK's server stand-in, and
        // the attribution's result reached the analytics SDK.
        assertTrue(SceneAdSdk.isInitialized())
        assertEquals(SdkConfig.getAppType().toString(), SceneAdSdk.getProductId())
        // At least one new activation since this start began.
        assertTrue(sdkServer.calls().count { it == activation } > activationsBefore)
        assertTrue("analytics: $analytics", analytics.contains("attribution_result"))
        // The SDK's start read the device's OAID from the OAID helper.
        AppTestSupport.waitFor { !SceneAdSdk.getDeviceIds().oaid.isNullOrEmpty() }
        assertTrue("OAID", !SceneAdSdk.getDeviceIds().oaid.isNullOrEmpty())
        // The SDK's start sent one device login to its stand-in, and the SDK holds the account it answered.
        val users = ServiceManager.getService(IUserService::class.java)
        // The account arrives after the SDK's login answer, so it is awaited.
        AppTestSupport.waitFor { users.wxUserInfo != null }
        // Counted in total, not against an earlier count: the whole process must have sent exactly
        // one login.
        assertEquals(1, sdkServer.calls().count { it == "/scenead_core_service/api/user/loginByAdHead" })
        assertTrue(!users.wxUserInfo?.userId.isNullOrEmpty())
        // The attribution stored the device's channel, the APK channel of the manifest.
        assertEquals("1410103", unnamed.ChannelManager.getActivityChannel())
        val attributions = AnalyticsTracker.recordedEvents().count { it.eventName == "attribution_result" }

        // MainActivity: four tab buttons, Recommend checked.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // MainActivity gets a second of looper time to lay out its tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val tabGroup = main.findViewById<android.widget.RadioGroup>(R.id.rg_tab)
        // Only buttons that are shown are counted; hidden buttons in the group do not count.
        val tabs = (0 until tabGroup.childCount).map { tabGroup.getChildAt(it) as CompoundButton }.filter { it.isShown }
        assertEquals("tab buttons: ${tabs.map { it.text }}", 4, tabs.size)
        assertEquals(R.id.rb_tab_recommend, tabGroup.checkedRadioButtonId)

        // Second start: no dialog, straight on to MainActivity.
        val shownBefore = ShadowDialog.getShownDialogs().size
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val again = runUntilNextActivity(second)
        // MainActivity's own dialogs may still come up; the privacy dialog must not.
        val privacyTitle = app.getString(R.string.privacy_dialog_title)
        assertTrue("no privacy dialog on the second start", ShadowDialog.getShownDialogs().drop(shownBefore).none {
            it is AlertDialog && it.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == privacyTitle
        })
        assertEquals(mainName, again?.component?.className)
        // ... and runs no attribution again.
        assertEquals(attributions, AnalyticsTracker.recordedEvents().count { it.eventName == "attribution_result" })
    }
}
