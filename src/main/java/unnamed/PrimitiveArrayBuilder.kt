package unnamed

/**
 * Base of the growing primitive array builders: values are appended at position, and the first
 * length() of them are copied out.
 */
abstract class PrimitiveArrayBuilder<T>(protected val size: Int) {
    protected var position = 0

    abstract fun T.capacityOf(): Int

    fun length(): Int = position

    /**
     * Copies the first length() values into result and returns result.
     */
    protected fun copy(values: T, result: T): T {
        // result needs room for length() values and the same primitive type as values, else
        // arraycopy throws.
        System.arraycopy(values as Any, 0, result as Any, 0, position)
        return result
    }
}
