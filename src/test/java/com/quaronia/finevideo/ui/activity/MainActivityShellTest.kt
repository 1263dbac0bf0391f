/*
 * Drives MainActivity against a stub backend started before each test with SDK consent given, and
 * chooses which startup popup appears by presetting the shown flags in SpUtils. Dialogs are found
 * by the views they contain, since ShadowDialog records every dialog shown. The tests then check
 * what the server paid or listed: the new-user award after the reward ad, the task-ball claim
 * built on seeded episode counts, and the hot-drama list, which must not be shown twice.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.tap
import com.quaronia.finevideo.AppTestSupport.texts
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.R
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.ClickUtils
import unnamed.DeviceInfo
import unnamed.PreferenceStore
import unnamed.SpUtils

/**
 * What MainActivity starts besides its tabs: the new-user red packet paid after reward ad 201, the floating
 * task ball with the server's task progress and its claim, and the hot-drama popup shown once.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityShellTest {
    /**
     * Reassigned in setUp before every test, so each test seeds its users and counts into its own
     * server.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.startForApp()
        agreeAndStartSdk()
    }

    /**
     * Returns the newest dialog still showing that holds all the given view ids, which picks a
     * dialog without naming its type; null means none is up yet.
     */
    private fun dialogWith(vararg ids: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && ids.all { d.findViewById<View>(it) != null } }

    @Test
    fun newUserClaimsRedPacket_rewardAdPlays_awardShowsInSuccessDialog() {
        val user = server.seedUser(DeviceInfo.getDeviceId(), 1, 0.0, 0)
        PreferenceStore.put("ABTest-newUserFlowAbValue", 0)
        // Presets the flags so that only the new-user red packet may appear; the hot-drama popup
        // is marked as shown already.
        SpUtils.putBoolean("newUserRewardDialogShown", false)
        SpUtils.putBoolean("hotDramaDialogShown", true)
        Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)

        waitFor { dialogWith(R.id.tv_auto_confirm, R.id.tv_close) != null }
        val offer = dialogWith(R.id.tv_auto_confirm, R.id.tv_close)
        assertNotNull("the new-user red packet dialog", offer)
        tap(offer!!.findViewById<View>(R.id.tv_auto_confirm).parent as View)

        waitFor(20) { dialogWith(R.id.tv_money, R.id.iv_close) != null }
        val success = dialogWith(R.id.tv_money, R.id.iv_close)
        assertNotNull("the award dialog after the reward ad", success)
        // The seeded balance was 0.0, so a shown 0.30 and a server balance of 0.3 together show
        // that one award of 0.3 was paid.
        assertEquals("0.30", success!!.findViewById<TextView>(R.id.tv_money).text.toString())
        assertEquals(0.3, user.money(), 0.001)
    }

    @Test
    fun taskBallShowsServerProgress_claimPays() {
        val device = DeviceInfo.getDeviceId()
        SpUtils.putBoolean("newUserRewardDialogShown", true)
        SpUtils.putBoolean("hotDramaDialogShown", true)
        // Two episodes watched out of three, so the ball should read 2/3 with the bar at 2.
        server.seedEpisodesWatched(device, 2)
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { first.findViewById<TextView>(R.id.tv_hover_task_progress)?.text?.toString() == "2/3" }
        assertEquals("2/3", first.findViewById<TextView>(R.id.tv_hover_task_progress).text.toString())
        assertEquals(2, first.findViewById<ProgressBar>(R.id.pb_hover_task_progress).progress)
        // Not signed in today: the sign-in ball shows too.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.lav_hover_withdraw).visibility)

        // Raising the count to 3 reaches the target; a second activity is built so that it fetches
        // the finished progress and labels the ball 可领取.
        server.seedEpisodesWatched(device, 3)
        val user = server.findUserByDevice(device)
        val coins = user.coin()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val label = { main.findViewById<TextView>(R.id.tv_hover_task_progress)?.text?.toString() }
        waitFor { label() == "可领取" }
        // ClickUtils keeps the last click time process-wide, from earlier tests' clocks: cleared as on a fresh start.
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        tap(main.findViewById(R.id.cl_hover_task))

        // Waits for both the award dialog and the label change, so the assertions below do not
        // race the claim response.
        waitFor { dialogWith(R.id.tv_money, R.id.tv_title) != null && label() == "已完成" }
        assertEquals("已完成", label())
        assertEquals(coins + 300, user.coin())
        assertNotNull("the task award dialog", dialogWith(R.id.tv_money, R.id.tv_title))
    }

    @Test
    fun hotDramaPopupShowsServerListOnce() {
        SpUtils.putBoolean("newUserRewardDialogShown", true)
        SpUtils.putBoolean("hotDramaDialogShown", false)
        // Hot-drama dialogs are recognised by containing lav_confirm; the filter keeps hidden ones
        // too, so the later count covers every instance ever shown.
        fun hotDialogs() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.lav_confirm) != null }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { hotDialogs().any { it.isShowing } }
        val rows = hotDialogs().single().findViewById<RecyclerView>(R.id.rv_list)
        val expected = server.baseConfig(3).map { it["dramaName"] }
        waitFor { rows.adapter?.itemCount == expected.size }
        // Each row, as a user scrolls the list to it.
        assertEquals(expected, expected.indices.map {
            // RecyclerView binds only rows it lays out, so each position is scrolled to before its
            // holder can be read.
            rows.scrollToPosition(it)
            waitFor { rows.findViewHolderForAdapterPosition(it) != null }
            texts(rows.findViewHolderForAdapterPosition(it)!!.itemView).first()
        })

        // A later start: the popup was shown once, so it is not asked for again.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { again.findViewById<TextView>(R.id.tv_hover_task_progress) != null }
        // Still one dialog on record after a second MainActivity starts, so the popup was not
        // created again.
        assertEquals(1, hotDialogs().size)
    }
}
