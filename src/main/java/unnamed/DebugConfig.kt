package unnamed

/**
 * Whether the app runs in debug mode, as set in SdkConfig at start.
 */
object DebugConfig {

    /**
     * Asked on every call, so logging follows SdkConfig's current value.
     */
    @JvmStatic
    fun isDebugMode(): Boolean = SdkConfig.isDebugMode()
}
