package com.quaronia.finevideo.http.service

import android.content.Intent
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.MessageDigest

/** UpdateApkService with the APK already at the download path and the expected MD5: it installs without downloading. */
@RunWith(RobolectricTestRunner::class)
class UpdateApkServiceTest {

    @Test
    fun fileWithExpectedMd5IsInstalledWithoutDownload() {
        val app = RuntimeEnvironment.getApplication()
        val bytes = "finevideo 1.2.1".toByteArray()
        val path = FileUtils.getApkFilePath("1.2.1")
        File(path).writeBytes(bytes)
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        // The extras MainActivity.onConfirm gives the service; the URL is never fetched.
        val intent = Intent(app, UpdateApkService::class.java)
            .putExtra("downloadUrl", "http://127.0.0.1:9/none.apk")
            .putExtra("downloadFileMd5", md5)
            .putExtra("downloadFilePath", path)

        Robolectric.buildService(UpdateApkService::class.java, intent).create().startCommand(0, 1)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        assertNotNull("installer started", install)
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }
}
