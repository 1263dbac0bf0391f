package unnamed

import android.os.Handler
import android.os.Looper
import com.telmeno.core.deviceActivate.DeviceActivateManager

/**
 * Result of commercial attribution (device activation): the campaign channel the user came from and whether the
 * user came without a campaign.
 */
data class ActivateResult(
    val activityChannel: String?,
    val isNatureChannel: Boolean
)

/**
 * Delivers device activation results of the SDK to the screens that wait for them.
 */
object ActivateResults {
    /** Time the start waits for attribution before going on without it. */
    const val DEADLINE_MS = 3000L

    /**
     * All state below is touched only in tasks posted to the main thread, so it needs no lock.
     */
    private val main = Handler(Looper.getMainLooper())
    private val waiting = ArrayList<(ActivateResult?) -> Unit>()
    /**
     * Kept after delivery, so a later await is answered at once. A null result leaves it unset,
     * and later awaits wait again.
     */
    private var lastResult: ActivateResult? = null

    /** Called by the SDK's activation when the server answers. */
    @JvmStatic
    fun deliver(result: ActivateResult?) {
        main.post {
            lastResult = result
            // Copy, then clear, so every callback runs against an empty waiting list.
            val callbacks = ArrayList(waiting)
            waiting.clear()
            callbacks.forEach { it(result) }
        }
    }

    internal fun await(callback: (ActivateResult?) -> Unit) {
        main.post {
            lastResult?.let {
                callback(it)
                return@post
            }
            waiting.add(callback)
            // 截止: after the deadline the caller goes on with no result.
            main.postDelayed({
                // remove is false when deliver already ran the callback, so each callback runs
                // exactly once.
                if (waiting.remove(callback)) {
                    callback(null)
                }
            }, DEADLINE_MS)
        }
    }
}

/**
 * Asks the SDK server for the attribution of this device (activateType 1: the first start) and answers on the main
 * thread with the result, or with null when the request failed or none came before the deadline.
 */
fun activateWithCallback(activateType: Int, callback: (ActivateResult?) -> Unit) {
    AdLog.i("xmscenesdk_ACTIVATE", "请求归因, activateType = $activateType")
    // Posted before the request goes out, so the callback is waiting before any answer is
    // delivered.
    ActivateResults.await(callback)
    // The answer comes back through ActivateResults.deliver.
    DeviceActivateManager.getInstance().requestActivate(activateType, null)
}
