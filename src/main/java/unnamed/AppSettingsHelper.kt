package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens this app's page in the system settings (permissions and so on).
 */
object AppSettingsHelper {

    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI selects this app's own details page instead of the list of all apps.
        intent.data = Uri.fromParts("package", context.packageName, null)
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
