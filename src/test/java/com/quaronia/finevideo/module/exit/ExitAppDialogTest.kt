package com.quaronia.finevideo.module.exit

import android.view.View
import android.view.ViewGroup
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.SpUtils

/** Back on MainActivity opens ExitAppDialog, whose feed ad (scene 20006) loads into fl_ad_container. */
@RunWith(RobolectricTestRunner::class)
class ExitAppDialogTest {

    @Test
    fun backOpensExitDialogWithFeedAd() {
        BackendServer.startForApp()
        agreeAndStartSdk()
        SpUtils.putBoolean("newUserRewardDialogShown", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(2) { false }

        main.onBackPressed()
        fun dialog() = ShadowDialog.getShownDialogs().lastOrNull { it is ExitAppDialog && it.isShowing }
        waitFor { dialog() != null }
        assertNotNull("ExitAppDialog", dialog())
        val container = dialog()!!.findViewById<ViewGroup>(R.id.fl_ad_container)
        waitFor { container.childCount > 0 }
        assertTrue("feed ad view in the container", container.childCount > 0)
        assertTrue(container.visibility == View.VISIBLE)
    }
}
