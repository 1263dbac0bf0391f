package unnamed

/**
 * A sequence that can take or drop a number of its elements without wrapping itself again.
 */
interface DropTakeSequence<T> : Sequence<T> {
    /**
     * Members win over the stdlib take and drop extensions, so calls on this type land here.
     */
    fun take(n: Int): Sequence<T>
    fun drop(n: Int): Sequence<T>
}
