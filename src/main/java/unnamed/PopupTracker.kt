package unnamed

/**
 * Popup analytics: a popup's show and its button clicks, optionally with the page the popup was
 * opened from, recorded through AnalyticsTracker with the popup title and button name.
 */
object PopupTracker {

    /**
     * Shown with or without a source, a popup is recorded under this same event name; the same
     * holds for clicks.
     */
    private const val EVENT_POPUP_SHOW = "弹窗展示"
    private const val EVENT_POPUP_CLICK = "弹窗点击"

    fun trackPopupShow(popupTitle: String) {
        AnalyticsTracker.trackEvent(EVENT_POPUP_SHOW, popupTitle = popupTitle)
    }

    /**
     * Same show event as trackPopupShow, with the source page added as reaSource; source may be
     * null.
     */
    fun trackPopupShowWithSource(popupTitle: String, source: String?) {
        AnalyticsTracker.trackEvent(EVENT_POPUP_SHOW, popupTitle = popupTitle, reaSource = source)
    }

    fun trackPopupClick(popupTitle: String, buttonName: String) {
        AnalyticsTracker.trackClick(EVENT_POPUP_CLICK, popupTitle = popupTitle, buttonName = buttonName)
    }

    /**
     * This goes through record with named pairs, with an empty array first.
     */
    fun trackPopupClickWithSource(popupTitle: String, buttonName: String, source: String?) {
        AnalyticsTracker.record(
            EVENT_POPUP_CLICK, emptyArray(),
            "popupTitle" to popupTitle, "buttonName" to buttonName, "reaSource" to source
        )
    }
}
