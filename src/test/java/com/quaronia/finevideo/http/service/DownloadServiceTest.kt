package com.quaronia.finevideo.http.service

import android.content.Intent
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** DownloadService started as a host starts it: it downloads the file and then offers its install. */
@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {

    @Test
    fun downloadsFromTheServerThenOffersTheInstall() {
        val app = RuntimeEnvironment.getApplication()
        // 64 KiB of a repeating byte pattern that is not uniform, so a truncated, shifted or
        // zero-filled file fails the final comparison.
        val apk = ByteArray(64 * 1024) { (it % 251).toByte() }
        val url = BackendServer.startForApp().publishFile("apk/finevideo_1.2.0.apk", apk)
        // A device creates the manifest's providers (okdownload's among them) at the start; Robolectric creates
        // a declared provider when it is first asked for.
        app.contentResolver.acquireContentProviderClient("com.quaronia.finevideo.com.liulishuo.okdownload")!!.close()
        val target = File(app.getExternalFilesDir(null), "finevideo_1.2.0.apk")
        // okdownload checks the free space first; Robolectric's disks have none unless told.
        ShadowStatFs.registerStats(target.parentFile, 1000, 1000, 1000)

        val intent = Intent(app, DownloadService::class.java)
            .putExtra("downloadUrl", url)
            .putExtra("downloadFilePath", target.absolutePath)
        // startCommand(0, 1): no flags and start id 1, as for the system's first start.
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)

        var install: Intent? = null
        // 20 s rather than the default 10, since the download and install run off the main thread.
        waitFor(20) { install = shadowOf(app).nextStartedActivity; install != null }
        assertNotNull("install offered", install)
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals("com.quaronia.charmvideo.fvfileProvider", install!!.data!!.authority)
        assertEquals(target.name, install!!.data!!.lastPathSegment)
        // The file on disk must match the published bytes exactly.
        assertEquals(apk.toList(), target.readBytes().toList())
    }
}
