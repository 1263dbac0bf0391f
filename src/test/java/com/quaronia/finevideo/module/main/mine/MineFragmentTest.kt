/*
 * Runs two tests on the Mine tab against the stub backend. The first seeds a user, checks the
 * header texts, and inspects the intent that the like entry starts. The second drives the
 * authorization dialog opened by tapping the name: it declines once and then allows, and follows
 * the outcome both in the fragment's view model and in the server's record for this device.
 */
package com.quaronia.finevideo.module.main.mine

import android.app.AlertDialog
import com.quaronia.finevideo.AppTestSupport.tap
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.collectorlike.CollectOrLikeActivity
import com.quaronia.finevideo.module.main.mine.vm.MineViewModel
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.DeviceInfo
import unnamed.SpUtils

/**
 * The Mine tab: the server user's level and money show; "我的点赞" opens the liked list; WeChat login through
 * the name: cancelled it stays logged out, allowed it logs the WeChat user in at the server.
 */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Test
    fun showsLevelAndMoney_likedEntryOpensLikedList() {
        val server = BackendServer.startForApp()
        agreeAndStartSdk()
        // The seeded level 3 and money 1.25 appear as the plain texts "3" and "1.25" in tv_level
        // and tv_red_pack.
        server.seedUser(DeviceInfo.getDeviceId(), 3, 1.25, 500)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById<RadioButton>(R.id.rb_tab_mine))
        val view = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first().requireView()
        val level = view.findViewById<TextView>(R.id.tv_level)
        waitFor { level.text.toString() == "3" }
        assertEquals("3", level.text.toString())
        assertEquals("1.25", view.findViewById<TextView>(R.id.tv_red_pack).text.toString())

        tap(view.findViewById<android.view.View>(R.id.btn_like))
        // Robolectric records the started intent instead of launching it. The test checks the
        // intent's target class and its page-type extra, which reads as -1 if the extra is
        // missing.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(CollectOrLikeActivity::class.java.name, next?.component?.className)
        assertEquals(CollectOrLikeActivity.TYPE_LIKE, next!!.getIntExtra(CollectOrLikeActivity.EXTRA_PAGE_TYPE, -1))
    }

    @Test
    fun weChatLogin_cancelKeepsLoggedOut_allowLogsWeChatUserIn() {
        val server = BackendServer.startForApp()
        agreeAndStartSdk()
        // Both start-up dialogs are marked as shown, so neither stands over the Mine tab during
        // the login steps.
        SpUtils.putBoolean("newUserRewardDialogShown", true)
        SpUtils.putBoolean("hotDramaDialogShown", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById<RadioButton>(R.id.rb_tab_mine))
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()
        val name = mine.requireView().findViewById<TextView>(R.id.tv_name)
        // With the fragment as owner, the provider hands back the MineViewModel already held in
        // the fragment's store, so vm sees the same toastMessage that the page sets.
        val vm = ViewModelProvider(mine, ViewModelProvider.NewInstanceFactory())[MineViewModel::class.java]
        waitFor { name.text.toString() == "未登录" }
        assertEquals("未登录", name.text.toString())

        // Only the newest alert dialog counts, and only while it is showing. After a button
        // dismisses it, this returns null until the next tap on the name opens another one.
        fun authDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
        tap(name)
        waitFor { authDialog() != null }
        // Declining must post toast_authorization_fail and leave the name at its logged-out text.
        tap(authDialog()!!.getButton(AlertDialog.BUTTON_NEGATIVE))
        waitFor { vm.toastMessage.value != null }
        assertEquals(main.getString(R.string.toast_authorization_fail), vm.toastMessage.value)
        assertEquals("未登录", name.text.toString())

        // The server record is taken before allowing, and its nickname must not yet start with
        // "微信用户". That way, the later change can only have come from this login.
        val user = server.findUserByDevice(DeviceInfo.getDeviceId())
        assertFalse(user.nickname().startsWith("微信用户"))
        tap(name)
        waitFor { authDialog() != null }
        tap(authDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE))
        // The login reaches api/login/ with the WeChat user the auth answered: the server names its user so.
        waitFor { user.nickname().startsWith("微信用户") }
        assertTrue(user.nickname(), user.nickname().startsWith("微信用户"))
        // The name view must end up equal to the server's new nickname, which it can only show
        // after the server record has changed.
        waitFor { name.text.toString() == user.nickname() }
        assertEquals(user.nickname(), name.text.toString())
    }
}
