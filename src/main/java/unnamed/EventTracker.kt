package unnamed

/**
 * Event tracking as the SDK side calls it; events go to AnalyticsTracker's recorder.
 */
object EventTracker {

    private const val EVENT_PRODUCT = "product_event"

    @JvmStatic
    fun getInstance(): EventTracker = this

    /**
     * entry and button follow the vararg, so Kotlin callers must pass them by name.
     */
    fun trackEvent(eventName: String, vararg values: Any?, entry: String? = null, button: String? = null) {
        AnalyticsTracker.record(eventName, values, "entry" to entry, "button" to button)
    }

    /** An event identified only by an id (e.g. a product id). */
    fun track(eventId: String) {
        // Always recorded under product_event, with eventId as the id property.
        AnalyticsTracker.record(EVENT_PRODUCT, emptyArray(), EventPropertyKeys.id to eventId)
    }
}
