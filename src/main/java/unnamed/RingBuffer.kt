package unnamed

/**
 * Base of the fixed-size primitive buffers: elements are written at position, and the first
 * size() of them are copied out.
 */
abstract class RingBuffer<T>(protected val bufferSize: Int) {
    protected var position = 0

    abstract fun getSize(array: T): Int

    fun size(): Int = position

    /**
     * Copies the first size() elements of data into target and returns target.
     */
    protected fun copyElements(data: T, target: T): T {
        // target needs room for size() elements of the same primitive type as data, else arraycopy
        // throws.
        System.arraycopy(data as Any, 0, target as Any, 0, position)
        return target
    }
}
