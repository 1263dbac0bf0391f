/*
 * Inclusive range over comparable values; contains checks both bounds, and the range is empty when
 * start exceeds endInclusive.
 */
package unnamed

interface ComparableRange<T : Comparable<T>> {
    val start: T
    val endInclusive: T

    operator fun contains(value: T): Boolean = 
        value >= start && value <= endInclusive
    
    fun isEmpty(): Boolean = start > endInclusive
}
