/*
 * Asks ActivityManager for the running services and returns true when any has the class name of
 * cls; a null list gives false.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * Whether a service of this app is running.
 */
object ServiceUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isServiceRunning(cls: Class<*>): Boolean {
        val am = Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val services = am.getRunningServices(Int.MAX_VALUE) ?: return false
        return services.any { it.service.className == cls.name }
    }
}
