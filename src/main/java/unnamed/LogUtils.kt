package unnamed

import android.util.Log

/**
 * Plain tag/message logger writing straight to the Android log.
 */
object LogUtils {

    private const val TRACK_TAG = "TrackLog"

    /**
     * d, debug and log all write at DEBUG and differ only in name.
     */
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    /** Lines that follow a flow across classes share one tag, so they can be filtered together. */
    fun trackLog(message: String) {
        Log.i(TRACK_TAG, message)
    }
}
