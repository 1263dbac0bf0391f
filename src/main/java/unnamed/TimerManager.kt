package unnamed

import android.os.SystemClock
import android.util.Log

/**
 * Named stopwatches: start(tag) notes the time, stop(tag) logs and returns how long that tag ran.
 */
object TimerManager {

    private const val LOG_TAG = "TimerManager"
    private val startTimes = HashMap<String, Long>()

    /** Starts (or restarts) the timer of this tag. */
    @JvmStatic
    @Synchronized
    fun start(tag: String) {
        // elapsedRealtime is monotonic, so changes to the wall clock do not skew the result.
        startTimes[tag] = SystemClock.elapsedRealtime()
    }

    /** Stops the timer of this tag; returns the elapsed milliseconds, or -1 when it was not started. */
    @JvmStatic
    @Synchronized
    fun stop(tag: String): Long {
        // remove makes a second stop of the same tag return -1.
        val start = startTimes.remove(tag) ?: return -1L
        val elapsed = SystemClock.elapsedRealtime() - start
        Log.d(LOG_TAG, "$tag: ${elapsed}ms")
        return elapsed
    }
}
