package unnamed

/**
 * Debug switch of the app (full HTTP logging, debug toasts), read from the setting
 * `finevideo.debug` (a Java system property); off unless set to true.
 */
object DebugConfig {
    @JvmStatic
    fun isDebugMode(): Boolean = System.getProperty("finevideo.debug", "false").toBoolean()
}
