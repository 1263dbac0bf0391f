package unnamed

/**
 * Splash-ad settings read outside the splash pages (wallpaper float ball, analytics).
 */
object AdConfig2 {

    /**
     * Reads the splash records kept in PreferenceStore.
     */
    object SplashPrefsRecorder {

        /** The key unnamed.SplashPrefsRecorder.recordShowTime writes when SplashAdActivity shows an ad. */
        private const val KEY_SPLASH_AD_SHOW_TIME = "splashAdLastShowTime"
        /**
         * A missing key reads as on.
         */
        private const val KEY_SPLASH_ENABLED = "splashAdEnabled"

        /**
         * Whether a splash ad has been on screen, on the splash page (SplashAdPrefs) or on the
         * wallpaper's splash-ad page (SplashPrefsRecorder).
         */
        @JvmStatic
        fun isShown(): Boolean =
            SplashAdPrefs.getLastShowTime() > 0L || PreferenceStore.getLong(KEY_SPLASH_AD_SHOW_TIME) > 0L

        /**
         * Same answer as isShown.
         */
        @JvmStatic
        fun isAdShown(): Boolean = isShown()

        /** The splash-ad switch; on unless it was turned off. */
        @JvmStatic
        fun isSplashEnabled(): Boolean = PreferenceStore.getBoolean(KEY_SPLASH_ENABLED, true)
    }
}
