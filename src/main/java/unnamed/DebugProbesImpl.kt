package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation

/**
 * Records the state of each coroutine the probes report while installed (the kotlinx-coroutines
 * DebugProbesImpl is internal to that library).
 */
object DebugProbesImpl {
    const val CREATED = "CREATED"
    const val RUNNING = "RUNNING"
    const val SUSPENDED = "SUSPENDED"

    @Volatile
    var isInstalled = false
        private set

    /**
     * Keyed by continuation; entries leave only through uninstall.
     */
    private val states = ConcurrentHashMap<Continuation<*>, String>()

    fun install() {
        isInstalled = true
    }

    /**
     * Clears the states so a later install starts empty.
     */
    fun uninstall() {
        isInstalled = false
        states.clear()
    }

    /**
     * The state last reported for the coroutine of this continuation, or null if none was.
     */
    fun stateOf(completion: Continuation<*>): String? = states[completion]

    /**
     * The coroutine of this continuation resumed.
     */
    fun probeCoroutineResumed(completion: Continuation<*>) = record(completion, RUNNING)

    /**
     * The coroutine of this continuation suspended.
     */
    fun probeCoroutineSuspended(completion: Continuation<*>) = record(completion, SUSPENDED)

    /**
     * Returns the same continuation, not a wrapper.
     */
    fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> {
        record(completion, CREATED)
        return completion
    }

    private fun record(completion: Continuation<*>, state: String) {
        // Reports made while not installed are dropped.
        if (isInstalled) states[completion] = state
    }
}
