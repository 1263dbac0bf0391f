/*
 * Builds app widgets directly on a bare Activity: the refresh header and footer,
 * NotificationUtils' download notifications, and AssessmentDialog. Notification contents are read
 * by applying the posted RemoteViews into a throwaway FrameLayout, because their text is not
 * otherwise reachable.
 */
package com.quaronia.finevideo.ui.widget

import android.app.Activity
import android.app.NotificationManager
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.AppTestSupport.tap
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.ui.widget.dialog.AssessmentDialog
import com.quaronia.finevideo.utils.NotificationUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Views the jobs build outside the screens the other tests open: pull-to-refresh, the download notifications, the praise dialog. */
@RunWith(RobolectricTestRunner::class)
class ScreenPartsTest {
    /**
     * Created anew for each test, as JUnit makes a new instance for every test method.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun refreshHeaderAnimatesWhileRefreshing_footerSaysNoMore() {
        val layout = SmartRefreshLayout(activity)
        val header = VideoListHeader(activity)
        val image = header.findViewById<ImageView>(R.id.iv_header_loading)
        header.onStartAnimator(layout, 100, 200)
        assertTrue((image.drawable as AnimationDrawable).isRunning)
        header.onFinish(layout, true)
        assertFalse((image.drawable as AnimationDrawable).isRunning)
        assertEquals(View.GONE, image.visibility)

        val footer = VideoListFooter(activity)
        // The footer shows the no-more text right after construction, with no data given to it.
        assertEquals(activity.getString(R.string.text_nomore_data), footer.findViewById<TextView>(R.id.tv_video_list_footer).text.toString())
    }

    @Test
    fun downloadProgressThenCompleteNotification() {
        val utils = NotificationUtils(activity.application)
        val manager = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // single() fails if the progress and complete notifications ever coexist, so the complete
        // one must replace the progress one.
        fun shown() = manager.allNotifications.single().contentView.apply(activity, FrameLayout(activity))

        utils.showDownloadNotification()
        utils.updateProgress(42)
        assertEquals("42%", shown().findViewById<TextView>(R.id.tv_progress).text.toString())

        utils.showDownloadCompleteNotification()
        assertEquals("下载完成", shown().findViewById<TextView>(R.id.tv_download_tip).text.toString())
        // Completion sets the progress text to 100% regardless of the last update of 42.
        assertEquals("100%", shown().findViewById<TextView>(R.id.tv_progress).text.toString())
        // A tap on it opens the app.
        val opened = shadowOf(manager.allNotifications.single().contentIntent)
        // The content intent must be an activity PendingIntent aimed at SplashActivity, the app's
        // entry screen.
        assertTrue(opened.isActivityIntent)
        assertEquals(SplashActivity::class.java.name, opened.savedIntent.component?.className)
    }

    @Test
    fun praiseDialogShowsAndItsPraiseButtonTaps() {
        var praised = false
        val dialog = AssessmentDialog(activity).apply { praiseListener = View.OnClickListener { praised = true } }
        dialog.show()
        // Tapping tv_mark must both run praiseListener and dismiss the dialog.
        tap(dialog.findViewById<View>(R.id.tv_mark)!!)
        assertTrue(praised)
        assertFalse(dialog.isShowing)
    }
}
