package com.quaronia.finevideo.module.splashad

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import com.quaronia.finevideo.AppTestSupport
import com.quaronia.finevideo.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SplashAdPrefs
import java.time.Duration

/**
 * The wallpaper's splash ad: opened as the wallpaper opens it (deep link nicesplash://nice:8000/launchAd plus the
 * explicit component), it requests scene "102" through AdWorker, the Baidu stand-in loads and shows it in
 * fl_start_ad_container (the show time is stored), and the page finishes when the ad is over.
 */
@RunWith(RobolectricTestRunner::class)
class SplashAdActivityTest {

    @Test
    fun deepLinkShowsScene102AdThenFinishes() {
        val app = RuntimeEnvironment.getApplication()
        AppTestSupport.agreeAndStartSdk()
        // As on a first start: the splash page's ad of an earlier test shares this store.
        SplashAdPrefs.saveLastShowTime(0L)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nicesplash://nice:8000/launchAd")).apply {
            component = ComponentName(app.packageName, "com.quaronia.finevideo.module.splashad.SplashAdActivity")
        }
        val activity = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup().get()
        val container = activity.findViewById<ViewGroup>(R.id.fl_start_ad_container)
        var adDrawn = false
        repeat(150) {
            if (activity.isFinishing) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (container.childCount > 0) adDrawn = true
            Thread.sleep(5)
        }

        assertTrue("ad drawn into fl_start_ad_container", adDrawn)
        assertTrue("show time stored", SplashAdPrefs.getLastShowTime() > 0L)
        assertTrue("finished after the ad", activity.isFinishing)
    }
}
