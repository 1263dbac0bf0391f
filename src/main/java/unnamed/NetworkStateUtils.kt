package unnamed

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state as the connectivity service reports it.
 */
object NetworkStateUtils {

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        @Suppress("DEPRECATION")
        val info = manager.activeNetworkInfo
        @Suppress("DEPRECATION")
        return info != null && info.isConnected
    }
}
