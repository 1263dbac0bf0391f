/*
 * Declares a read-only T value plus an initialization check.
 */
package unnamed

interface LazyValue<T> {
    val value: T
    fun isInitialized(): Boolean
}
