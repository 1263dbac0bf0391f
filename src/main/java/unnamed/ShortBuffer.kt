/*
 * Ring buffer of shorts: add writes at position and advances it, and toArray copies size()
 * elements into a fresh array.
 */
package unnamed

class ShortBuffer(bufferSize: Int) : RingBuffer<ShortArray>(bufferSize) {
    override fun getSize(array: ShortArray) = array.size
    private val data = ShortArray(bufferSize)

    fun toArray() = copyElements(
            data = data,
            target = ShortArray(size())
    )

    fun add(element: Short) {
        data[position++] = element
    }
}
