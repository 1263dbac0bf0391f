package unnamed

/**
 * Tracking used by the main screen. The user tag (the tab in front) set last is added to every
 * event; events go to AnalyticsTracker's recorder.
 */
object TrackHelper {

    private const val EVENT_LOAD = "content_load"

    /**
     * Volatile so that a tag set on one thread is seen by tracking calls made on any other thread.
     */
    @Volatile
    private var userTag: String? = null

    fun setUserTag(tag: String?) {
        userTag = tag
    }

    fun trackPage(pageTitle: String) {
        // userTag is read when the event is recorded, so each event carries the tag set last, or
        // null after setUserTag(null).
        AnalyticsTracker.record(EventNames.pageShow, emptyArray(), EventPropertyKeys.pageTitle to pageTitle, EventPropertyKeys.tabName to userTag)
    }

    fun trackClick(eventName: String) {
        AnalyticsTracker.record(eventName, emptyArray(), EventPropertyKeys.tabName to userTag)
    }

    fun trackLoad(name: String) {
        AnalyticsTracker.record(EVENT_LOAD, emptyArray(), EventPropertyKeys.name to name, EventPropertyKeys.tabName to userTag)
    }

    fun trackEvent(eventName: String, vararg values: Any?, extendMsg: String? = null) {
        AnalyticsTracker.record(eventName, values, "extendMsg" to extendMsg, EventPropertyKeys.tabName to userTag)
    }
}
