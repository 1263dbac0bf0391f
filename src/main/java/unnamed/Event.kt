package unnamed

/**
 * A message on EventBus2: a code saying what happened and optional data. type and value are the
 * same code and data under the names some observers read.
 */
class Event<out T> @JvmOverloads constructor(val code: Int, val data: T? = null) {

    /**
     * Aliases only; they hold no state of their own.
     */
    val type: Int
        get() = code

    val value: T?
        get() = data

    override fun toString(): String = "Event(code=$code, data=$data)"
}
