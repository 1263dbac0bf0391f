package unnamed

/**
 * User-level analytics of the start: how the app was launched and which activity channel the user belongs to.
 */
object UserTracker {
    private const val KEY_ACTIVITY_CHANNEL = "activity_channel"

    @JvmStatic
    fun trackLaunchSource(source: String) {
        AnalyticsTracker.trackEvent("app_launch_source", source)
    }

    @JvmStatic
    fun setActivityChannel(channel: String) {
        // The key name goes before the channel, so the event records the channel under
        // KEY_ACTIVITY_CHANNEL.
        AnalyticsTracker.trackEvent("user_activity_channel", KEY_ACTIVITY_CHANNEL, channel)
    }
}
