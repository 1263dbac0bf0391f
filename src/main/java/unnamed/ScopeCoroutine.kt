/*
 * Coroutine tied to a caller's continuation; its childCancelled always returns false and so
 * declines a child's cancellation cause.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class ScopeCoroutine<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : AbstractCoroutine<T>(context, uCont) {

    override fun childCancelled(cause: Throwable): Boolean = false
}
