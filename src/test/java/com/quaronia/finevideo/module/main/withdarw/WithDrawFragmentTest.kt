/*
 * Seeds a level-1 user with no money or coins, opens the Withdraw tab, and waits until the sign-in
 * button is enabled with its ready label. The test then taps through the reward ad to the success
 * dialog and checks the server's user record. After confirming, it expects the button disabled,
 * the session's sign total at 1, and the first calendar day marked.
 */
package com.quaronia.finevideo.module.main.withdarw

import com.quaronia.finevideo.AppTestSupport.tap
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.DeviceInfo
import unnamed.SpUtils
import unnamed.UserSession

/**
 * The Withdraw tab's daily sign-in: the button plays reward ad 204, its close signs in on the server, the
 * success dialog shows the day's money and its confirm reloads the calendar with today signed.
 */
@RunWith(RobolectricTestRunner::class)
class WithDrawFragmentTest {

    @Test
    fun signInThroughRewardAdRaisesServerSignCount() {
        val server = BackendServer.startForApp()
        agreeAndStartSdk()
        // Because the user starts from 0.0 money and 0 coins, the asserted 100 coins and 0.1 money
        // are exactly what this one sign-in adds on the server.
        val user = server.seedUser(DeviceInfo.getDeviceId(), 1, 0.0, 0)
        // A returning user: the new-user red packet was offered before.
        SpUtils.putBoolean("newUserRewardDialogShown", true)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById<RadioButton>(R.id.rb_tab_withdraw))
        val view = main.supportFragmentManager.fragments.filterIsInstance<WithDrawFragment>().first().requireView()
        val button = view.findViewById<View>(R.id.btn_sign_in)
        val label = view.findViewById<TextView>(R.id.tv_sign_in)
        // The button is tapped only once it is enabled and shows "点我提现". Both conditions are
        // awaited so the tap does not land before the page has loaded its sign-in state.
        waitFor { button.isEnabled && label.text.toString() == "点我提现" }
        assertEquals("点我提现", label.text.toString())

        tap(button)
        // The success dialog is told apart from other shown dialogs by having both iv_confirm and
        // tv_money; the newest such dialog that is still showing is taken.
        fun successDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.iv_confirm) != null && it.findViewById<View>(R.id.tv_money) != null }
        waitFor { successDialog() != null }
        val dialog = successDialog()
        assertNotNull("sign-in success dialog after the reward ad", dialog)
        // These checks run as soon as the dialog is found, so they hold only if the server has
        // stored the sign-in by the time the dialog shows.
        assertEquals(100, user.coin())
        assertEquals(0.1, user.money(), 0.001)

        tap(dialog!!.findViewById<View>(R.id.iv_confirm))
        // After confirm, the label must change to "明日再来" and the button must be disabled, the
        // state for a day already signed.
        waitFor { label.text.toString() == "明日再来" }
        assertEquals("明日再来", label.text.toString())
        assertFalse(button.isEnabled)
        assertEquals(1, UserSession.signTotal)
        // With one sign-in in total, the first calendar cell is the one that must show the
        // already-signed mark.
        val firstDay = view.findViewById<RecyclerView>(R.id.rv_sign_in).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(firstDay.findViewById<View>(R.id.iv_already_sign_in).visibility == View.VISIBLE)
    }
}
