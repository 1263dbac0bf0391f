/*
 * Drives MainActivity's back handling against the stub backend: back is pressed, the showing
 * ExitAppDialog is found among Robolectric's shown dialogs, its ad container is awaited, and then
 * its two buttons are used in turn. The dialog is looked up afresh at each step, so after the
 * second back press the test works on whichever showing instance is newest.
 */
package com.quaronia.finevideo.module.exit

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.tap
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.SpUtils

/**
 * Back on MainActivity opens ExitAppDialog, whose feed ad (scene 20006) loads into fl_ad_container;
 * "取消" closes it and keeps the app, "退出" quits.
 */
@RunWith(RobolectricTestRunner::class)
class ExitAppDialogTest {

    @Test
    fun backOpensExitDialogWithFeedAd() {
        BackendServer.startForApp()
        agreeAndStartSdk()
        // Marks the new-user reward dialog as offered before, as for a returning user, so the exit
        // dialog is the one that back is expected to bring up.
        SpUtils.putBoolean("newUserRewardDialogShown", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The condition never holds, so this call only lets MainActivity's start-up work proceed
        // for the given limit before back is pressed.
        waitFor(2) { false }

        main.onBackPressed()
        // lastOrNull picks the newest matching dialog that is still showing, so the function
        // returns null once cancel has dismissed it, which the assertNull below relies on.
        fun dialog() = ShadowDialog.getShownDialogs().lastOrNull { it is ExitAppDialog && it.isShowing }
        waitFor { dialog() != null }
        assertNotNull("ExitAppDialog", dialog())
        val container = dialog()!!.findViewById<ViewGroup>(R.id.fl_ad_container)
        // The feed ad fills the container some time after the dialog shows, so the test waits for
        // a child view before asserting.
        waitFor { container.childCount > 0 }
        assertTrue("feed ad view in the container", container.childCount > 0)
        assertTrue(container.visibility == View.VISIBLE)

        val cancel = dialog()!!.findViewById<TextView>(R.id.dialog_commit_btn)
        assertEquals("取消", cancel.text.toString())
        tap(cancel)
        assertNull("dialog closed", dialog())
        assertFalse("app kept", main.isFinishing)

        // A second back press must open the dialog again, which shows that the earlier cancel left
        // back handling working.
        main.onBackPressed()
        waitFor { dialog() != null }
        val quit = dialog()!!.findViewById<TextView>(R.id.dialog_close_btn)
        assertEquals("退出", quit.text.toString())
        tap(quit)
        assertTrue("app quits", main.isFinishing)
    }
}
