/*
 * Process-wide holder of the app's identity and mode for the SDKs, filled through static setters
 * and, via JvmStatic, called from Java as plain static methods.
 */
package unnamed

/**
 * Identity and mode of the app as given to the SDKs; AppContext sets it in attachBaseContext,
 * before anything else starts.
 */
object SdkConfig {

    /**
     * Volatile, so a change made on one thread is seen by readers on every other thread.
     */
    @Volatile
    private var debugMode = false
    private var appId: String? = null
    /**
     * appKey and appType read as 0, and appId as null, until their setters have run.
     */
    private var appKey = 0
    private var appType = 0
    private var versionName: String? = null
    private var packageName: String? = null

    @JvmStatic
    fun setDebugMode(debugMode: Boolean) {
        this.debugMode = debugMode
    }

    @JvmStatic
    fun isDebugMode(): Boolean = debugMode

    @JvmStatic
    fun setAppId(appId: String?) {
        this.appId = appId
    }

    @JvmStatic
    fun getAppId(): String? = appId

    @JvmStatic
    fun getAppKey(): Int = appKey

    @JvmStatic
    fun getAppType(): Int = appType

    @JvmStatic
    fun setAppKey(appKey: Int) {
        this.appKey = appKey
    }

    @JvmStatic
    fun setAppType(appType: Int) {
        this.appType = appType
    }

    @JvmStatic
    fun setVersionName(versionName: String?) {
        this.versionName = versionName
    }

    @JvmStatic
    fun setPackageName(packageName: String?) {
        this.packageName = packageName
    }
}
