package unnamed

/**
 * Bounds checks of list positions.
 */
object IndexChecks {
    /**
     * Returns index when 0 <= index < size, else throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun checkedIndex(index: Int, size: Int): Int {
        // Size 0 rejects every index; index 3 with size 3 throws.
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index $index, size $size")
        }
        return index
    }
}
