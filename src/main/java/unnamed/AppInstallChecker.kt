package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import java.io.File

/**
 * Package and process queries: which process this is, whether a package is installed and its
 * version name.
 */
object AppInstallChecker {

    /** Name of the process this code runs in, or null when no source reports it. */
    @JvmStatic
    fun currentProcessName(context: Context): String? {
        val pid = Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // The running-process list comes first; only the entry with this pid is taken.
        manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
            ?.takeIf { it.isNotEmpty() }?.let { return it }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28.
            Application.getProcessName()?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        return try {
            // cmdline is NUL-padded; trimming NULs and spaces turns "pkg:push\0\0" into
            // "pkg:push".
            File("/proc/$pid/cmdline").readText().trim { it <= ' ' || it == '\u0000' }.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getProcessName(context: Context): String? = currentProcessName(context)

    @JvmStatic
    fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** The installed package's version name, or "" when it is not installed. */
    @JvmStatic
    fun getVersionName(context: Context, packageName: String): String {
        return try {
            context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
