/*
 * Closed result type; only Success reports success, and Failure keeps its message private.
 */
package unnamed

sealed class Outcome private constructor(val success: Boolean) {
    class Failure(private val error: String) : Outcome(false)
    object Empty : Outcome(false)
    object Success : Outcome(true)
}
