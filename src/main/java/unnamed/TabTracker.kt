package unnamed

/**
 * Records that a main-screen tab was shown, under the tab's name.
 */
object TabTracker {

    private const val EVENT_TAB_SHOW = "tab_show"

    fun trackTab(tabName: String) {
        // One event per call; the tab name is its only property.
        AnalyticsTracker.record(EVENT_TAB_SHOW, emptyArray(), EventPropertyKeys.tabName to tabName)
    }
}
