/*
 * Shares a generated image and a video through ShareHelper, then reads back the chooser intent
 * Robolectric recorded for the activity. For each file it checks the request code, the inner send
 * intent's MIME type, and that EXTRA_STREAM is a URI of the file provider ending in the file's
 * name.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** ShareHelper's system shares: the file goes to the chooser as a content URI of utilcode's file provider. */
@RunWith(RobolectricTestRunner::class)
class ShareHelperTest {

    @Test
    fun imageAndVideoSharesReachTheChooser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The files hold three arbitrary bytes; only their names and location matter, since the
        // URI is checked, not the content.
        val image = File(activity.getExternalFilesDir(null), "emoji.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val video = File(activity.getExternalFilesDir(null), "clip.mp4").apply { writeBytes(byteArrayOf(4, 5, 6)) }

        // Pairs each expected MIME type with its file; the branch picks the helper by file.
        for ((type, file) in listOf("image/*" to image, "video/*" to video)) {
            if (file == image) ShareHelper.shareImageToAnyApp(activity, file.absolutePath, "分享图片")
            else ShareHelper.shareVideoToAnyApp(activity, file.absolutePath, "分享视频")
            val chooser = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
            assertEquals(1015, chooser.requestCode)
            val send = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(type, send.type)
            val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("com.quaronia.finevideo.utilcode.fileprovider", uri.authority)
            assertEquals(file.name, uri.lastPathSegment)
        }
    }
}
