package unnamed

/**
 * A message on RxBus: a code saying what happened and its data.
 */
class BusEvent<T>(val code: Int, val data: T?) {

    /**
     * Includes data's toString, so large data makes long log lines.
     */
    override fun toString(): String = "BusEvent(code=$code, data=$data)"
}
