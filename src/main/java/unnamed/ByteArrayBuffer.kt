/*
 * Collects bytes one at a time into a fixed-size array and returns a trimmed copy.
 */
package unnamed

internal class ByteArrayBuffer(size: Int) : PrimitiveArrayBuilder<ByteArray>(size) {
    private val buffer = ByteArray(size)
    fun append(b: Byte) {
        buffer[position++] = b
    }

    fun toArray(): ByteArray = copy(buffer, ByteArray(length()))
    override fun ByteArray.capacityOf(): Int = size
}
