package unnamed

/**
 * Payload of bus event 10034: switch MainActivity to the tab at index.
 */
data class TabSelectEvent(val index: Int)
