package unnamed

/**
 * Splash-ad settings read outside the splash pages (wallpaper float ball, analytics).
 */
object AdConfig2 {

    object SplashPrefsRecorder {

        private const val KEY_SPLASH_ENABLED = "splashAdEnabled"

        /**
         * Whether a splash ad has been on screen, on the splash page or on the wallpaper's
         * splash-ad page (both store the time through SplashAdPrefs).
         */
        @JvmStatic
        fun isShown(): Boolean = SplashAdPrefs.getLastShowTime() > 0L

        @JvmStatic
        fun isAdShown(): Boolean = isShown()

        /** The splash-ad switch; on unless it was turned off. */
        @JvmStatic
        fun isSplashEnabled(): Boolean = PreferenceStore.getBoolean(KEY_SPLASH_ENABLED, true)
    }
}
