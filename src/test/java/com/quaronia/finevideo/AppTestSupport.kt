package com.quaronia.finevideo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.quaronia.stubserver.SdkServer
import unnamed.SceneAdSdk
import java.time.Duration

/** What the tests of the screens share: the state after the first start's consent, and waiting for answers. */
object AppTestSupport {

    /** As after agreeing in SplashActivity's privacy dialog: consent stored, the ad SDK started against its server stand-in. */
    fun agreeAndStartSdk() {
        SdkServer.startForApp()
        // Consent is set before initSdk, in the same order the agree button produces.
        SceneAdSdk.setPrivacyAgreed(true)
        SceneAdSdk.initSdk(AppContext.instance, false)
    }

    /**
     * Runs the main looper (and its clock) in small steps until the condition holds or the time is up;
     * HTTP answers arrive on other threads. The caller asserts afterwards.
     */
    fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
        // Real-time deadline; 1000L keeps the product a Long. On timeout it returns without
        // failing, so callers must assert.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < end) {
            // Advancing the clock by 50 ms also runs delayed main-looper posts. The 10 ms real
            // sleep lets other threads deliver their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The texts of the shown TextViews under a view. */
    fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // isShown needs the view and all its ancestors to be visible, so texts in hidden
            // branches are left out even though their children are still walked.
            if (v is TextView && v.isShown) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /**
     * Taps a view as a user would: after a layout pass it must be shown, enabled and have a size;
     * then it is clicked.
     */
    fun tap(view: View?) {
        assertNotNull("no view to tap", view)
        view!!
        // Idle first, so any pending layout gives the view its size before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The resource entry name makes failure messages readable. A view without an id prints
        // itself instead.
        val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else view.toString()
        assertTrue("$name is not shown", view.isShown)
        assertTrue("$name has no size (${view.width}x${view.height})", view.width > 0 && view.height > 0)
        assertTrue("$name is disabled", view.isEnabled)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
