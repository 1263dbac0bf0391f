package unnamed

import android.util.Log

/**
 * App-wide log facade. Nothing is printed until init installs an adapter; the adapter decides
 * which lines pass and how they are written.
 */
object LogUtil {

    /**
     * Volatile, so an adapter installed on one thread is seen by loggers on other threads.
     */
    @Volatile
    private var adapter: BaseLogAdapter? = null

    @JvmStatic
    fun init(adapter: BaseLogAdapter) {
        this.adapter = adapter
    }

    @JvmStatic
    fun d(message: String?) = log(Log.DEBUG, null, message, null)

    @JvmStatic
    fun log(message: String?) = log(Log.DEBUG, null, message, null)

    @JvmStatic
    fun log(tag: String?, message: String?) = log(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun logInfo(message: String?) = log(Log.INFO, null, message, null)

    @JvmStatic
    fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        // Before init every line is dropped silently. Null messages reach the adapter unchanged.
        adapter?.log(priority, tag, message, throwable)
    }
}
