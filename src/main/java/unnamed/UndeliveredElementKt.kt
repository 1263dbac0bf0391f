package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/**
 * Hands [element] to this onUndeliveredElement handler. A failure of the handler does not reach
 * the caller: it goes to the exception handling of [context].
 */
fun <E> ((E) -> Unit).callUndeliveredElement(element: E, context: CoroutineContext) {
    // Catches Throwable, so even an Error from the handler is reported instead of being thrown to
    // the caller.
    try {
        invoke(element)
    } catch (e: Throwable) {
        // Wrapped so the report names the element while keeping the handler's failure as its
        // cause.
        @OptIn(InternalCoroutinesApi::class)
        handleCoroutineException(context, RuntimeException("Exception in undelivered element handler for $element", e))
    }
}
