package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Java callers reach checkContext through the static ensureActive.
 */
object CoroutineUtils2 {
    /** Throws CancellationException when the coroutine of [context] is no longer active. */
    @JvmStatic
    fun ensureActive(context: CoroutineContext) = checkContext(context)
}
