package unnamed

/**
 * A failure made ready for the user: [toast] is the text to show, [debug] the technical detail for logs.
 */
data class ToastError(
    val toast: String,
    val debug: String
)
