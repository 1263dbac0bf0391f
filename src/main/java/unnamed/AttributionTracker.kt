package unnamed

/**
 * Reports the outcome of commercial attribution once it succeeded.
 */
object AttributionTracker {
    private const val KEY_ATTRIBUTION_TIME = "KEY_ATTRIBUTION_SUCCESS_TIME"

    @JvmStatic
    fun onAttributionSuccess() {
        // Each success overwrites the stored time, so it holds the latest success.
        PreferenceStore.putLong(KEY_ATTRIBUTION_TIME, System.currentTimeMillis())
        AnalyticsTracker.trackEvent("attribution_success", ChannelManager.getActivityChannel(), ChannelManager.isNatureUser())
    }
}
