package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * What a [SettingsForwardCallback] can do: show a dialog whose positive button opens the app's
 * settings page (the result is reported when the screen comes back); the negative one ends the
 * request with the permissions denied.
 */
class SettingsForwardScope internal constructor(
    private val request: PermissionRequest,
    val activity: FragmentActivity
) {
    fun showDialog(
        permissions: List<String>,
        message: String,
        positiveText: String,
        negativeText: String?
    ) {
        // Only the positive button's action is set here: it sends the request to the settings
        // page; the texts pass straight through.
        request.showDialog(message, positiveText, negativeText) { request.forwardToSettings() }
    }
}
