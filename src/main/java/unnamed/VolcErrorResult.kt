package unnamed

/**
 * A failed Volcengine visual call: [toast] is the text to show the user, [msg] the service or exception detail.
 */
data class VolcErrorResult(
    val toast: String,
    val msg: String
)
