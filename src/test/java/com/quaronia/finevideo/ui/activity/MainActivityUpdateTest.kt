/*
 * Checks MainActivity's update prompt against a stub server whose published latest version each
 * test sets, then restores in finally so later tests see the older version again. With the
 * matching APK already written to the download path, confirming the prompt must start a
 * package-install view intent at once. A forced version must hide the cancel button. Dialogs are
 * found by their tv_update_version view.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.AppTestSupport.tap
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.R
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.SpUtils
import java.io.File
import java.security.MessageDigest

/**
 * The update check MainActivity runs on its first focus: the server offers a newer version, NewVersionDialog
 * shows it, and confirming with that version's APK already downloaded (same MD5) installs it without a download;
 * a version published as forced shows the dialog without its cancel button.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityUpdateTest {

    @Test
    fun newerVersionShowsDialog_confirmInstallsDownloadedApk() {
        val server = BackendServer.startForApp()
        agreeAndStartSdk()
        SpUtils.putBoolean("newUserRewardDialogShown", true)
        val bytes = "finevideo 1.2.0".toByteArray()
        File(FileUtils.getApkFilePath("1.2.0")).writeBytes(bytes)
        // The file at the APK path and the MD5 given to the server come from the same bytes, so
        // they match and no download should be needed.
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        // Version code 99999 lies above the app's own, so an update is offered; the final false
        // marks it as not forced.
        server.setLatestVersion(99999, "1.2.0", server.baseUrl() + "apk/finevideo_1.2.0.apk", md5, "12", false)
        try {
            // The window gets focus once shown, as on a device: the check runs 300 ms later.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
            waitFor { dialog() != null }
            assertNotNull("NewVersionDialog", dialog())
            assertEquals("1.2.0", dialog()!!.findViewById<TextView>(R.id.tv_update_version).text.toString())
            assertTrue(dialog()!!.findViewById<View>(R.id.tv_cancel).isShown)

            tap(dialog()!!.findViewById<View>(R.id.tv_confirm))
            // The install intent is read straight after the tap with no waiting, so it has to
            // start synchronously from the local file.
            val install = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, install?.action)
            assertEquals("application/vnd.android.package-archive", install!!.type)
        } finally {
            // Restores the older published version so other tests that start MainActivity get no
            // update dialog.
            server.setLatestVersion(4341, "1.1.3", "", "", "", false)
        }
    }

    @Test
    fun forcedUpdateShowsDialogWithoutCancel() {
        val server = BackendServer.startForApp()
        agreeAndStartSdk()
        SpUtils.putBoolean("newUserRewardDialogShown", true)
        // Passes an empty MD5 and true for forced; only the cancel button's visibility is checked.
        server.setLatestVersion(99999, "1.2.0", server.baseUrl() + "apk/finevideo_1.2.0.apk", "", "12", true)
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)
            waitFor { dialog() != null }
            assertFalse(dialog()!!.findViewById<View>(R.id.tv_cancel).isShown)
        } finally {
            server.setLatestVersion(4341, "1.1.3", "", "", "", false)
        }
    }

    private fun dialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.tv_update_version) != null }
}
