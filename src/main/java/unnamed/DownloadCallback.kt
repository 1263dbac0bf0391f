package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Hands a download's progress updates to the main thread: each update is a Runnable posted there;
 * at completion the updates not yet run are dropped and the end is logged under the tag.
 */
class DownloadCallback private constructor(private val tag: String) {

    private val handler = Handler(Looper.getMainLooper())

    fun notifyProgress(update: Runnable) {
        // The same Runnable is reused for every update, so an older post still waiting is replaced.
        handler.removeCallbacks(update)
        handler.post(update)
    }

    fun notifyDownloadComplete() {
        handler.removeCallbacksAndMessages(null)
        LogUtils.trackLog("$tag download complete")
    }

    companion object {
        @JvmStatic
        fun create(tag: String): DownloadCallback = DownloadCallback(tag)
    }
}
