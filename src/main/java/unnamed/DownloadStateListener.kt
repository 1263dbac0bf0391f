package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Tells whether a download (and save to the gallery) succeeded.
 */
fun interface DownloadStateListener {
    fun onResult(success: Boolean)

    /** Runs a progress update on the main thread. */
    fun notifyProgress(update: Runnable) {
        // Always queued on the main looper and never run inline, even when called from the main
        // thread.
        MAIN_HANDLER.post(update)
    }

    /** The download has ended: progress updates not yet run are dropped. */
    fun notifyDownloadComplete() {
        // MAIN_HANDLER is shared by all listeners, so this also drops updates other downloads have
        // queued.
        MAIN_HANDLER.removeCallbacksAndMessages(null)
    }

    companion object {
        private val MAIN_HANDLER = Handler(Looper.getMainLooper())

        /** A listener for the download named [tag], which logs its result. */
        @JvmStatic
        fun create(tag: String): DownloadStateListener =
            DownloadStateListener { Log.d(tag, "download success=$it") }
    }
}

/** The tab1 pages' name for the same listener. */
typealias DownLoadStateListener = DownloadStateListener

/** The emoji dialogs' name for the same listener. */
typealias DownloadCallback = DownloadStateListener
