package com.quaronia.finevideo.module.withdraw

import com.quaronia.finevideo.AppTestSupport.tap
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.R
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.DeviceInfo
import unnamed.UserSession

/** The withdraw page: an amount the balance covers is withdrawn on the server; a larger one is refused on the page. */
@RunWith(RobolectricTestRunner::class)
class WithdrawActivityTest {

    @Test
    fun enoughMoneyWithdrawsOnServer_notEnoughIsRefused() {
        val server = BackendServer.startForApp()
        agreeAndStartSdk()
        // The server's balance for this device is 0.5, the same value the session is given below.
        val user = server.seedUser(DeviceInfo.getDeviceId(), 2, 0.5, 0)
        // The balance the tabs store in the session from getUserInfo.
        UserSession.userMoney = 0.5

        val activity = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        val money = activity.findViewById<TextView>(R.id.tv_my_money)
        // The page shows the session balance only after it has set up, so wait for the text.
        waitFor { money.text.toString() == "0.5" }
        assertEquals("0.5", money.text.toString())

        // The first amount (0.3) is selected: it is withdrawn.
        tap(activity.findViewById<View>(R.id.iv_withdraw_confirm))
        waitFor { ShadowToast.getTextOfLatestToast() == "提现成功" }
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast())
        // 0.5 - 0.3 = 0.2 on the server; the tolerance absorbs double rounding.
        assertEquals(0.2, user.money(), 0.001)

        // 1 yuan is more than the balance: refused, the server's balance stays.
        val amounts = activity.findViewById<RecyclerView>(R.id.rv_withdraw)
        // Position 1 of the amount list is the 1 yuan amount.
        tap(amounts.findViewHolderForAdapterPosition(1)!!.itemView)
        tap(activity.findViewById<View>(R.id.iv_withdraw_confirm))
        // The refusal toast is checked with no wait: it is shown on the tap itself.
        assertEquals("未到达领取金额", ShadowToast.getTextOfLatestToast())
        // The condition is never met, so the whole wait passes and a late server withdraw would
        // show in the balance below.
        waitFor(1) { false }
        assertEquals(0.2, user.money(), 0.001)
    }
}
