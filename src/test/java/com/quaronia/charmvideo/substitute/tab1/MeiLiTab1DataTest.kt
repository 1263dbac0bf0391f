/*
 * Checks two tab-1 behaviours on a bare Activity under Robolectric. The first confirms that
 * MeiLiTab2DataParseModel reads the hot and like lists from the app's assets. The second confirms
 * that EmojiDialog's download button is refused while UnlockManager reports nothing unlocked. The
 * first test polls the model's LiveData flag, because parsing finishes off the main thread. The
 * second drives the dialog with AppTestSupport.tap and reads the latest toast.
 */
package com.quaronia.charmvideo.substitute.tab1

import com.quaronia.finevideo.AppTestSupport.tap
import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.UnlockManager

@RunWith(RobolectricTestRunner::class)
class MeiLiTab1DataTest {

    @Test
    fun tab1ModelReadsListsFromAssets() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val model = MeiLiTab2DataParseModel()
        model.load(activity)
        // The JSON is parsed on the IO dispatcher and the result posted to the main looper.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.mListDateResult.value == true) break
            Thread.sleep(100)
        }
        val data = model.getListInfoData()
        assertEquals(6, data.hot.size)
        assertEquals(4, data.like.size)
        assertEquals("http://localhost:8765/meili/tab1/hot_1.png", data.hot[0])
    }

    @Test
    fun downloadStaysRefusedWhileLocked() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The entitlement must start locked here, since the refusal asserted below depends on it.
        assertFalse(UnlockManager.Entitlement.getInstance()!!.isUnlocked())
        val dialog = EmojiDialog(activity, "http://localhost:8765/meili/tab1/hot_1.png", emptyList())
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        tap(dialog.binding.downloadButton)
        shadowOf(Looper.getMainLooper()).idle()
        // The refusal shows only as the latest toast text, and the button's label must not switch
        // to the downloaded text.
        assertEquals("请点击解锁更多", ShadowToast.getTextOfLatestToast())
        assertNotEquals("已下载", dialog.binding.downloadButton.text.toString())
    }
}
