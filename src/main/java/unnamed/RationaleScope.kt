package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * What a [RationaleCallback] can do: show why the permissions are needed; the positive button
 * asks for them again, the negative one ends the request with them denied.
 */
class RationaleScope internal constructor(
    private val request: PermissionRequest,
    val activity: FragmentActivity
) {
    fun showRequestReasonDialog(
        permissions: List<String>,
        message: String,
        positiveText: String,
        negativeText: String?
    ) {
        // Only the positive button asks again, and only for the permissions passed here, not for
        // the whole denied list.
        request.showDialog(message, positiveText, negativeText) { request.ask(permissions) }
    }
}
