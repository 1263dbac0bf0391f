/*
 * Answers whether the active network is connected right now.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

object NetworkStateUtils {

    /** Whether a network is connected now. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        // A null context or no ConnectivityManager gives false; so does having no active network.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
