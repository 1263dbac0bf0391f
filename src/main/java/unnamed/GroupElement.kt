package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine-context element naming the request group a coroutine's requests belong to.
 */
class GroupElement(val group: Any?) : AbstractCoroutineContextElement(Key) {
    /**
     * Key for reading the element, as coroutineContext[GroupElement].
     */
    companion object Key : CoroutineContext.Key<GroupElement>
}
