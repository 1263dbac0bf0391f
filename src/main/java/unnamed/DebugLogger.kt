package unnamed

import android.util.Log

/**
 * Tag/message logger whose lines are printed only while the SDK runs in debug mode.
 */
object DebugLogger {

    @JvmStatic
    fun log(tag: String?, message: String?) {
        // A null message is logged as ""; Log needs a non-null message.
        if (DebugConfig.isDebugMode()) Log.d(tag, message ?: "")
    }

    /**
     * i and e are short names of info and error.
     */
    @JvmStatic
    fun i(tag: String?, message: String?) = info(tag, message)

    @JvmStatic
    fun info(tag: String?, message: String?) {
        if (DebugConfig.isDebugMode()) Log.i(tag, message ?: "")
    }

    @JvmStatic
    fun e(tag: String?, message: String?) = error(tag, message)

    @JvmStatic
    fun error(tag: String?, message: String?) {
        if (DebugConfig.isDebugMode()) Log.e(tag, message ?: "")
    }
}
