package unnamed

/**
 * Saved facts about the splash ad, e.g. when one was last on screen.
 */
object SplashAdPrefs {
    /**
     * This key differs from SplashPrefsRecorder's, so the two recorded times are stored apart.
     */
    private const val KEY_LAST_SHOW_TIME = "KEY_SPLASH_AD_LAST_SHOW_TIME"

    @JvmStatic
    fun saveLastShowTime(timeMillis: Long) {
        PreferenceStore.putLong(KEY_LAST_SHOW_TIME, timeMillis)
    }

    @JvmStatic
    fun getLastShowTime(): Long = PreferenceStore.getLong(KEY_LAST_SHOW_TIME)
}
