package unnamed

/**
 * App-start tracking of the main screen: the user's id is attached to the analytics records, and
 * each start is recorded, the first one ever as the first start.
 */
object StartupTracker {

    fun initAnalytics() {
        TrackHelper.setUserTag(null)
        AnalyticsTracker.record("analytics_init", emptyArray(), "userId" to PreferenceStore.getString(AppConfig.currentUserIdKey))
    }

    fun trackStart() {
        // An unset flag means first start. It is cleared before recording, so only the first start
        // ever reports true.
        val first = PreferenceStore.getBoolean(AppConfig.keyIsFirstTrackAppStart, true)
        if (first) {
            PreferenceStore.putBoolean(AppConfig.keyIsFirstTrackAppStart, false)
        }
        AnalyticsTracker.record("app_start", emptyArray(), "isFirstStart" to first)
    }
}
