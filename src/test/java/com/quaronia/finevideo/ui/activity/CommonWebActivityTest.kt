package com.quaronia.finevideo.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView
import com.quaronia.finevideo.AppTestSupport
import com.quaronia.finevideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AnalyticsTracker

/**
 * The in-app H5 page: it loads the given URL under the given title and registers the "XM" bridge; calls the page's
 * script makes on window.XM (Robolectric's WebView runs no script, so they are made here on the registered object,
 * through its @JavascriptInterface methods only, as the WebView would) reach the app: an event is tracked, an
 * address is copied with a toast, and doClose closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {

    private fun callFromJs(bridge: Any, name: String, vararg args: Any): Any? {
        val method = bridge.javaClass.methods.single { it.name == name && it.isAnnotationPresent(JavascriptInterface::class.java) }
        return method.invoke(bridge, *args)
    }

    @Test
    fun pageCallsOnXmBridgeReachTheApp() {
        val app = RuntimeEnvironment.getApplication()
        AppTestSupport.agreeAndStartSdk()
        val intent = Intent(app, CommonWebActivity::class.java)
            .putExtra("h5Url", "https://example.com/help.html")
            .putExtra("h5Title", "帮助")
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.wb_h5)
        assertEquals("https://example.com/help.html", shadowOf(webView).lastLoadedUrl)
        assertEquals("帮助", activity.findViewById<TextView>(R.id.tv_title).text.toString())

        val bridge = shadowOf(webView).getJavascriptInterface("XM")!!
        // The event properties arrive as a JSON string.
        callFromJs(bridge, "trackEvent", "h5_help_click", "{\"button\":\"faq\"}")
        assertTrue(AnalyticsTracker.recordedEvents().any { it.eventName == "h5_help_click" && it.properties["button"] == "faq" })

        assertEquals(true, callFromJs(bridge, "copyEmailAddress", "help@example.com"))
        // Lets any work the copy posted to the main thread run before the clipboard and toast are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("help@example.com", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.toast_copy_success), ShadowToast.getTextOfLatestToast())

        // A link to an app that is not installed is taken and the page stays.
        shadowOf(app).checkActivities(true)
        // true means the client took the URL itself instead of letting the WebView load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "noapp://open"))
        shadowOf(app).checkActivities(false)

        callFromJs(bridge, "doClose")
        shadowOf(Looper.getMainLooper()).idle()
        // doClose is checked last, since the page is finished after it.
        assertTrue("page closed", activity.isFinishing)
    }
}
