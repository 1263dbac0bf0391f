package unnamed

import android.os.SystemClock

/**
 * Drops repeated taps: a tap within MIN_INTERVAL of the last accepted one counts as fast.
 */
object ClickUtils {

    private const val MIN_INTERVAL = 500L
    private var lastClickTime = 0L

    @JvmStatic
    @Synchronized
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // The first call always passes. A fast tap does not move the window, so taps are timed
        // from the last accepted one.
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL) {
            return true
        }
        lastClickTime = now
        return false
    }
}
