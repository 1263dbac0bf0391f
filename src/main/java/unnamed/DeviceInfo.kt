/*
 * Reads app version, screen density, OS release, model, brand, language and device ids fresh on
 * each call, from the application context that Utils.getApp() returns. The id getters hand that
 * context to DeviceIdUtil. The version getters give 0 or "" when the package lookup throws.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.Utils
import java.util.Locale

/**
 * Facts about this app and device as sent in request headers.
 */
object DeviceInfo {

    /**
     * A getter, so the context is fetched again on every access and never stored in this object.
     */
    private val app: Context
        get() = Utils.getApp()

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = try {
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // From API 28 the long code is narrowed with toInt, which keeps only its low 32 bits and
        // drops any major version held in the high bits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
    } catch (e: Exception) {
        // Any exception, such as a failed package lookup, yields 0.
        0
    }

    @JvmStatic
    fun getVersionName(): String = try {
        // A null versionName and a failed lookup both give "".
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    /** Screen density in dots per inch. */
    @JvmStatic
    fun getDpi(): String = app.resources.displayMetrics.densityDpi.toString()

    /** Android release, e.g. "10". */
    @JvmStatic
    fun getSys(): String = Build.VERSION.RELEASE ?: ""

    /** Phone model. */
    @JvmStatic
    fun getPhone(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getLang(): String = Locale.getDefault().language

    @JvmStatic
    fun getDeviceId(): String = DeviceIdUtil.getDeviceId(app)

    @JvmStatic
    fun getPhoneId(): String = DeviceIdUtil.getPhoneId(app)

    @JvmStatic
    fun getAndroidId(): String = DeviceIdUtil.getAndroidId(app)
}
