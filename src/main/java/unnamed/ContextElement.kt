/*
 * Base coroutine context element whose key is fixed at construction.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.coroutines.CoroutineContext

@SinceKotlin("1.3")
abstract class ContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
