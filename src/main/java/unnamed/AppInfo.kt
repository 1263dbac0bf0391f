package unnamed

import com.blankj.utilcode.util.Utils

/**
 * Facts about the installed app: its application id and version code come from the package
 * manager of the running Application; the product id is this app's fixed product number, the one
 * the request headers send as "prdid".
 */
object AppInfo {

    private const val PRODUCT_ID = "1410103"

    /** The installed package's version code, 0 when the package manager does not know it. */
    @Suppress("DEPRECATION")
    val versionCode: Int
        get() = try {
            val app = Utils.getApp()
            // The int versionCode is read, hence the deprecation suppression.
            app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        } catch (e: Exception) {
            // Any failure gives 0, so 0 stands for an unknown version.
            0
        }

    @JvmStatic
    fun getApplicationId(): String = Utils.getApp().packageName

    @JvmStatic
    fun getProductId(): String = PRODUCT_ID
}
