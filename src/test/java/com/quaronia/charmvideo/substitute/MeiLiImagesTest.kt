/*
 * Drives the charm-video main activity under Robolectric against ImageHostServer, with Glide
 * redirected to that server. It checks three flows. The list thumbnails and GIFs load. The emoji
 * dialog's download saves each URL's bytes into DCIM under the URL's last path segment and has the
 * file media-scanned. DIY bitmaps saved under DCIM/diy appear in tab 4's diy list. Two helpers
 * support these checks: one reads the first row's image, and the other searches the broadcast
 * intents for a scan of a given file.
 */
package com.quaronia.charmvideo.substitute

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PathUtils
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.quaronia.charmvideo.substitute.tab1.EmojiDialog
import com.quaronia.charmvideo.substitute.tab1.MeiLiTab2DataParseModel
import com.quaronia.charmvideo.substitute.tab3.DataParseModel
import com.quaronia.charmvideo.substitute.tab2.StoreImgListAdapter as DiyListAdapter
import com.quaronia.finevideo.AppTestSupport.tap
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.stubserver.ImageHostServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.PreferenceStore
import java.io.File
import java.net.URL

/**
 * The charm-video module against the image host stand-in: its lists' images, an unlocked emoji download and a DIY
 * save, both into the gallery (DCIM) with the storage permissions granted.
 */
@RunWith(RobolectricTestRunner::class)
class MeiLiImagesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startImageHost() {
        // External storage (DCIM) is mounted, as on a device.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ImageHostServer.startForApp()
        // Runs before each test, after the host has started, so this application's Glide loads go
        // to it.
        ImageHostServer.redirectGlide(app)
    }

    /**
     * Null while the list has no rows or the row's image has no drawable yet.
     */
    private fun firstImage(list: RecyclerView) = list.getChildAt(0)?.findViewById<ImageView>(R.id.image)?.drawable

    /**
     * A save counts as scanned when a media-scanner broadcast names exactly that file's absolute
     * path.
     */
    private fun scanned(file: File) = shadowOf(app).broadcastIntents.any {
        it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE && it.data?.path == file.absolutePath
    }

    @Test
    fun thumbnailsAndGifsLoadFromTheImageHost() {
        val activity = Robolectric.buildActivity(MeiLiSubstituteMainActivity::class.java).setup().get()
        // The first row's drawable becomes a BitmapDrawable once its image has loaded; the assert
        // that follows fails the test if it never does.
        waitFor { firstImage(activity.findViewById(R.id.hot_img_list)) is BitmapDrawable }
        assertTrue(firstImage(activity.findViewById(R.id.hot_img_list)) is BitmapDrawable)

        tap(activity.findViewById(R.id.meili_tab2))
        // After the switch to tab 2, the same list id holds GIFs, so the first drawable must turn
        // into a GifDrawable.
        waitFor { firstImage(activity.findViewById(R.id.hot_img_list)) is GifDrawable }
        assertTrue(firstImage(activity.findViewById(R.id.hot_img_list)) is GifDrawable)
        // ... and its emoji-pack grid shows its rows once the data has come.
        val packs = activity.findViewById<RecyclerView>(R.id.static_emoji_list)
        waitFor { packs.childCount > 0 }
        assertTrue(packs.childCount > 0)
    }

    @Test
    fun unlockedDownloadSavesTwoImagesUnderTwoNames() {
        // Writes the key that UnlockManager reads, so the entitlement reports unlocked and the
        // download is allowed.
        PreferenceStore.putBoolean("substitute_download_unlocked", true)
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val activity = Robolectric.buildActivity(MeiLiSubstituteMainActivity::class.java).setup().get()
        // The stand-in's address has dots in its host, as the image CDN's has.
        val urls = listOf("hot_1", "hot_2").map { ImageHostServer.startForApp().baseUrl() + "meili/tab1/$it.png" }
        val saved = urls.map { url ->
            ShadowToast.reset()
            val dialog = EmojiDialog(activity, url, emptyList())
            dialog.show()
            shadowOf(Looper.getMainLooper()).idle()
            tap(dialog.binding.downloadButton)
            // Toasts were reset for this URL, so the first toast seen is this download's result.
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("下载成功", ShadowToast.getTextOfLatestToast())
            dialog.dismiss()
            assertTrue(MeiLiTab2DataParseModel.isImageSaved(url))
            // The expected file is DCIM plus the URL's last segment, for example hot_1.png.
            File(PathUtils.getExternalDcimPath(), url.substringAfterLast('/'))
        }
        for ((file, url) in saved.zip(urls)) {
            // The saved bytes must equal what the host serves for that URL.
            assertEquals(URL(url).readBytes().toList(), file.readBytes().toList())
            assertTrue("media scan of $file", scanned(file))
        }
        // The two files differ, so the second save neither overwrote nor reused the first.
        assertNotEquals(saved[0].readBytes().toList(), saved[1].readBytes().toList())
        // A last segment without an extension: the dialog opens and the download reports failure.
        ShadowToast.reset()
        // Dropping the extension leaves a last segment such as hot_1, with no dot.
        val bare = EmojiDialog(activity, urls[0].substringBeforeLast('.'), emptyList())
        bare.show()
        shadowOf(Looper.getMainLooper()).idle()
        tap(bare.binding.downloadButton)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载失败"))
    }

    @Test
    fun savedDiyImagesLandInTheGalleryAndShowInTab4DiyList() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(MeiLiSubstituteMainActivity::class.java).setup().get()
        fun save(title: String): String {
            var saved = false
            // The empty failure callback leaves saved false, so a failed save fails the assert
            // below.
            DataParseModel.saveBitmapWithPermission(activity, Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888), title, { saved = true }, {})
            // DIY images are expected under DCIM/diy, named by the title plus .jpg.
            val file = File(PathUtils.getExternalDcimPath(), "diy/$title.jpg")
            assertTrue(saved && file.isFile && scanned(file))
            return file.absolutePath
        }
        // Empty when tab 4 is not showing or when its list is not using the DIY adapter.
        fun diyList() = (activity.findViewById<RecyclerView>(R.id.collect_list)?.adapter as? DiyListAdapter)?.data ?: emptyList()

        // One saved before tab 4 is opened, one while its diy list is open (seen on coming back to it).
        val first = save("diy_1")
        tap(activity.findViewById(R.id.meili_tab4))
        waitFor { activity.findViewById<View>(R.id.diy_btn)?.isShown == true }
        tap(activity.findViewById(R.id.diy_btn))
        // The image saved before tab 4 was opened must be listed once the diy button is tapped.
        waitFor { first in diyList() }
        val second = save("diy_2")
        tap(activity.findViewById(R.id.collect_btn))
        tap(activity.findViewById(R.id.diy_btn))
        waitFor { second in diyList() }
        // Both paths must be listed together, so the reload also keeps the first save.
        assertTrue(diyList().containsAll(listOf(first, second)))
    }
}
