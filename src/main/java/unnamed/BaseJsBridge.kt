package unnamed

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the H5 JS bridges: holds the hosting activity and WebView. Methods marked
 * @JavascriptInterface run on the WebView's JavaBridge thread, so work touching views or the
 * activity is posted to the main thread through postOnUiThread.
 */
open class BaseJsBridge(val activity: AppCompatActivity, protected val webView: WebView) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the block on the main thread: at once when already there, else posted. */
    protected fun postOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            // A posted block is dropped if the activity is finishing when it runs. A block run at
            // once on the main thread is not checked.
            mainHandler.post { if (!activity.isFinishing) block() }
        }
    }

    /** Shows a short toast of the string resource on the main thread. */
    protected fun showToast(@StringRes resId: Int) {
        postOnUiThread { Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show() }
    }
}
