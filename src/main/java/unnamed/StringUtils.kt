package unnamed

/**
 * Null-safe emptiness checks of texts.
 */
object StringUtils {
    /**
     * A null text counts as empty; whitespace-only text does not.
     */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)
}
