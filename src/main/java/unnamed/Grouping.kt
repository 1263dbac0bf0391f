package unnamed

import kotlin.SinceKotlin

/**
 * Source elements plus a key selector, consumed by grouping operations.
 */
@SinceKotlin("1.1")
interface Grouping<T, out K> {
    /**
     * Returns an iterator over elements of type [T] to group.
     */
    fun sourceIterator(): Iterator<T>
    /**
     * Returns a key for the element.
     */
    fun keyOf(element: T): K
}
