/*
 * Every public method turns its arguments into an ordered property map and ends in
 * record(eventName, properties), which time-stamps the event, appends it to a bounded history,
 * logs it and sends a JSON copy on. The vararg methods pass positional values first and named
 * values after them through the second record overload. Nulls are handled differently by stage: a
 * named null is dropped when the map is built, while a positional null stays in the map but is
 * left out of the JSON. Only the history is locked, and recordedEvents returns a snapshot copy, so
 * callers can iterate it while events keep arriving.
 */
package unnamed

import org.json.JSONObject

/**
 * The app's event tracking: each event is handed on to the analytics SDK (through SensorsEventTracker) and also
 * kept by a local recorder: the latest MAX_EVENTS events in memory, oldest first, each also written to the
 * debug log.
 *
 * Values passed by position are recorded under "arg1", "arg2", ... in the order given; named
 * values under their names.
 */
object AnalyticsTracker {

    /**
     * properties is kept by reference, not copied; time is the wall-clock millis at recording.
     */
    class TrackedEvent(val eventName: String, val properties: Map<String, Any?>, val time: Long) {
        override fun toString(): String = "$eventName $properties"
    }

    private const val TAG = "AnalyticsTracker"
    /**
     * With 500 events held, the 501st first removes the oldest.
     */
    private const val MAX_EVENTS = 500

    private const val EVENT_ERROR = "app_error"
    private const val EVENT_AD = "ad_action"
    private const val EVENT_ATTRIBUTION = "attribution_result"
    private const val EVENT_PRIVACY_DIALOG = "privacy_dialog"
    private const val EVENT_ACTIVITY_STATE = "activity_state"

    /**
     * Guarded by synchronizing on itself; every read and write in this object does so.
     */
    private val events = ArrayDeque<TrackedEvent>()

    /**
     * Returns the object itself, for callers that expect a singleton accessor.
     */
    val instance: AnalyticsTracker
        get() = this

    /** Events recorded so far, oldest first. */
    fun recordedEvents(): List<TrackedEvent> = synchronized(events) { ArrayList(events) }

    internal fun record(eventName: String, properties: Map<String, Any?>) {
        val event = TrackedEvent(eventName, properties, System.currentTimeMillis())
        // Only the history update is locked, and the debug log and SDK hand-off run after it, so
        // two threads' events can reach the SDK in a different order than they entered the
        // history.
        synchronized(events) {
            if (events.size >= MAX_EVENTS) events.removeFirst()
            events.addLast(event)
        }
        DebugLogger.log(TAG, event.toString())
        val json = JSONObject()
        // Null values are left out of the JSON, so a positional null shows in the history as argN
        // but is not sent.
        properties.forEach { (k, v) -> if (v != null) json.put(k, v) }
        SensorsEventTracker.trackEvent(eventName, json)
    }

    internal fun record(eventName: String, values: Array<out Any?>, vararg named: Pair<String, Any?>) {
        val properties = LinkedHashMap<String, Any?>()
        // Positions are numbered from 1: values (a, null, b) become arg1=a, arg2=null, arg3=b,
        // placed before any named value in the map's order.
        values.forEachIndexed { i, v -> properties["arg" + (i + 1)] = v }
        // Named nulls are dropped here, unlike positional ones.
        named.forEach { (k, v) -> if (v != null) properties[k] = v }
        record(eventName, properties)
    }

    /** An event whose properties come as a JSON object (from the web page bridge). */
    fun track(eventName: String, properties: JSONObject?) {
        val map = LinkedHashMap<String, Any?>()
        // opt keeps an explicit JSON null as JSONObject.NULL, which is not a Kotlin null, so it
        // passes the null filter in record and is sent on.
        properties?.keys()?.forEach { map[it] = properties.opt(it) }
        record(eventName, map)
    }

    /** A player/drama event; unset values are left out. */
    fun track(
        eventName: String,
        scene: Int? = null,
        episodeUnlockNum: Any? = null,
        dramaId: Any? = null,
        dramaTitle: Any? = null,
        episodeTotal: Any? = null,
        dramaName: Any? = null,
        playSource: Any? = null,
        cashAwardCount: Any? = null,
        clickComponent: String? = null,
        actionComponent: String? = null,
        watchDuration: Int? = null
    ) {
        // Passes no positional values, so only the non-null named values are recorded; for
        // example, track("x", scene = 2) records just scene=2.
        record(
            eventName, emptyArray(),
            "scene" to scene, "episodeUnlockNum" to episodeUnlockNum, "dramaId" to dramaId,
            "dramaTitle" to dramaTitle, "episodeTotal" to episodeTotal, "dramaName" to dramaName,
            "playSource" to playSource, "cashAwardCount" to cashAwardCount,
            "clickComponent" to clickComponent, "actionComponent" to actionComponent,
            "watchDuration" to watchDuration
        )
    }

    /**
     * popupTitle and reaSource follow the vararg, so Kotlin callers must pass them by name, or
     * they are taken as positional values.
     */
    fun trackEvent(eventName: String, vararg values: Any?, popupTitle: String? = null, reaSource: String? = null) {
        record(eventName, values, "popupTitle" to popupTitle, "reaSource" to reaSource)
    }

    fun trackClick(eventName: String, vararg values: Any?, popupTitle: String? = null, buttonName: String? = null) {
        record(eventName, values, "popupTitle" to popupTitle, "buttonName" to buttonName)
    }

    fun trackClickEvent(eventName: String, vararg values: Any?, pageName: String? = null, buttonName: String? = null) {
        record(eventName, values, "pageName" to pageName, "buttonName" to buttonName)
    }

    fun trackDialogEvent(eventName: String, vararg values: Any?, pageType: String? = null, pageFrom: String? = null) {
        record(eventName, values, "pageType" to pageType, "pageFrom" to pageFrom)
    }

    fun trackDramaEvent(eventName: String, vararg values: Any?, keyword: String? = null) {
        record(eventName, values, "keyword" to keyword)
    }

    /**
     * Records positional values only, as arg1, arg2 and so on.
     */
    fun trackPosterClick(eventName: String, vararg values: Any?) {
        record(eventName, values)
    }

    fun trackSearchClick(eventName: String, vararg values: Any?) {
        record(eventName, values)
    }

    /**
     * scene is a non-null Int and is always recorded; signDay and sevendaySignNum are dropped when
     * null.
     */
    fun trackSignEvent(eventName: String, scene: Int, signDay: Any?, sevendaySignNum: Any?) {
        record(eventName, emptyArray(), "scene" to scene, "signDay" to signDay, "sevendaySignNum" to sevendaySignNum)
    }

    fun trackPageEvent(eventName: String, scene: Int) {
        record(eventName, emptyArray(), "scene" to scene)
    }

    fun trackPage(pageTitle: String) {
        // trackPage and trackShow share the EventNames and EventPropertyKeys names, so both land
        // under one page-show event.
        record(EventNames.pageShow, emptyArray(), EventPropertyKeys.pageTitle to pageTitle)
    }

    fun trackShow(pageTitle: String, pageSource: String?) {
        record(EventNames.pageShow, emptyArray(), EventPropertyKeys.pageTitle to pageTitle, EventPropertyKeys.pageSource to pageSource)
    }

    /** A push notification event: its type and, where known, its ids (-1 when not). */
    fun trackPush(eventName: String, pushType: String, pushId: Int, pushPosition: Int) {
        // pushId and pushPosition are primitive Ints, so a -1 is recorded as it is, not dropped.
        record(eventName, emptyArray(), "pushType" to pushType, "pushId" to pushId, "pushPosition" to pushPosition)
    }

    fun trackTabClick(eventName: String) {
        record(eventName, emptyArray())
    }

    fun trackResult(eventName: String, result: String?) {
        record(eventName, emptyArray(), EventPropertyKeys.actionResult to result)
    }

    fun trackAdAction(action: String) {
        record(EVENT_AD, emptyArray(), EventPropertyKeys.actionType to action)
    }

    /**
     * Any of the four values may be null and is then left out of the event entirely.
     */
    fun trackAdEvent(eventName: String, adPositionId: String?, adSourceId: String?, scene: String?, errorMsg: String?) {
        record(eventName, emptyArray(), "adPositionId" to adPositionId, "adSourceId" to adSourceId, "scene" to scene, "errorMsg" to errorMsg)
    }

    fun trackAttributionResult(result: String) {
        record(EVENT_ATTRIBUTION, emptyArray(), EventPropertyKeys.actionResult to result)
    }

    fun trackPrivacyDialogShow() {
        record(EVENT_PRIVACY_DIALOG, emptyArray(), EventPropertyKeys.actionType to "show")
    }

    fun trackPrivacyDialogClick(agreed: Boolean) {
        // Both dialog methods share one event name and tell show, agree and disagree apart by the
        // action type value.
        record(EVENT_PRIVACY_DIALOG, emptyArray(), EventPropertyKeys.actionType to if (agreed) "agree" else "disagree")
    }

    fun trackLogin(loginType: Int, isFirstLogin: Boolean) {
        record(EventNames.login, emptyArray(), EventPropertyKeys.loginType to loginType, EventPropertyKeys.isFirstLogin to isFirstLogin)
    }

    /**
     * stateCode and dramaId are primitives and always recorded; only pageSource can be dropped.
     */
    fun trackActivityState(activityState: String, stateCode: Int, dramaId: Long, pageSource: String?) {
        record(EVENT_ACTIVITY_STATE, emptyArray(), "activityState" to activityState, "stateCode" to stateCode, "dramaId" to dramaId, EventPropertyKeys.pageSource to pageSource)
    }

    /**
     * Same as trackActivityState, with type recorded as stateCode.
     */
    fun report(activityState: String, type: Int, dramaId: Long, pageSource: String?) {
        trackActivityState(activityState, type, dramaId, pageSource)
    }

    fun logError(message: String) {
        record(EVENT_ERROR, emptyArray(), "message" to message)
    }
}
