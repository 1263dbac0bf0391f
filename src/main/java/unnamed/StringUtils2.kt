/*
 * Null and a zero-length text both count as empty; isNotEmpty negates.
 */
package unnamed

/**
 * Null-safe emptiness checks.
 */
object StringUtils2 {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)
}
