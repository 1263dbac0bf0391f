package unnamed

/**
 * Environment the app runs in; debug follows the mode set in SdkConfig at start.
 */
object AppEnv {

    @JvmStatic
    fun isDebug(): Boolean = SdkConfig.isDebugMode()
}
