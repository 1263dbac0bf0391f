package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

/** Throws CancellationException when the coroutine of [context] is no longer active. */
fun checkContext(context: CoroutineContext) {
    // A context without a Job never throws here.
    context.ensureActive()
}
