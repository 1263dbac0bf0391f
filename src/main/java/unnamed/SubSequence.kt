/*
 * Lazily exposes the elements from startIndex up to, but not including, endIndex of another
 * sequence. take and drop only narrow this window. Each iterator starts a fresh pass over the
 * underlying sequence and skips the leading elements on its first hasNext or next.
 */
package unnamed

/**
 * 子序列实现
 * 用于实现take和drop功能
 */
internal class SubSequence<T>(
    private val sequence: Sequence<T>,
    private val startIndex: Int,
    private val endIndex: Int
) : Sequence<T>, DropTakeSequence<T> {

    init {
        require(startIndex >= 0) { "startIndex should be non-negative, but is $startIndex" }
        require(endIndex >= 0) { "endIndex should be non-negative, but is $endIndex" }
        require(endIndex >= startIndex) { "endIndex should be not less than startIndex, but was $endIndex < $startIndex" }
    }

    private val length: Int get() = endIndex - startIndex

    override fun take(n: Int): Sequence<T> {
        // For window 2..7 (length 5), take(3) gives 2..5, and take(9) returns this unchanged.
        return if (n >= length) this else SubSequence(sequence, startIndex, startIndex + n)
    }

    override fun drop(n: Int): Sequence<T> {
        // For window 2..7, drop(2) gives 4..7, and drop(5) or more gives an empty sequence.
        return if (n >= length) emptySequence() else SubSequence(sequence, startIndex + n, endIndex)
    }

    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            val iterator = sequence.iterator()
            var index = 0

            // 跳过 startIndex 之前的元素
            private fun drop() {
                while (index < startIndex && iterator.hasNext()) {
                    iterator.next()
                    index++
                }
            }

            override fun hasNext(): Boolean {
                drop()
                // If the underlying sequence ends before startIndex, this is false.
                return index < endIndex && iterator.hasNext()
            }

            override fun next(): T {
                drop()
                if (index >= endIndex) {
                    throw NoSuchElementException()
                }
                index++
                return iterator.next()
            }
        }
    }
}
