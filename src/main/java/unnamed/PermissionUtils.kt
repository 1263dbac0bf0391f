package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runtime permission requests with an explain step and a go-to-settings step: request(activity) /
 * from(activity) start a [PermissionRequest], which asks for the permissions not yet granted when
 * onResult is given and reports the granted and denied lists to it.
 */
object PermissionUtils {

    /**
     * Only PERMISSION_GRANTED counts; any other answer means not granted.
     */
    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun request(activity: FragmentActivity): Builder = Builder(activity)

    /**
     * Same as request(activity); both names start a Builder.
     */
    @JvmStatic
    fun from(activity: FragmentActivity): Builder = Builder(activity)

    class Builder(private val activity: FragmentActivity) {
        fun permissions(permissions: List<String>): PermissionRequest = PermissionRequest(activity, permissions)

        // Same as permissions(); nothing is asked until onResult is called.
        fun request(permissions: List<String>): PermissionRequest = PermissionRequest(activity, permissions)
    }
}

/**
 * One permission request. Denied permissions the system still lets us explain go to the
 * onExplained callback (once); denied ones it no longer asks for ("don't ask again") go to the
 * onForwardToSettings callback (once). Without a callback, or when the user cancels, the result
 * is reported.
 */
class PermissionRequest(
    private val activity: FragmentActivity,
    private val permissions: List<String>
) {

    fun interface ResultCallback {
        fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>)
    }

    private var rationaleCallback: RationaleCallback? = null
    private var settingsForwardCallback: SettingsForwardCallback? = null
    private var resultCallback: ResultCallback? = null
    /**
     * Each step runs at most once per request, so a denial after it ends the request with the
     * result.
     */
    private var explained = false
    private var forwarded = false

    /**
     * Must be set before onResult, which starts the request.
     */
    fun onExplained(callback: RationaleCallback): PermissionRequest {
        rationaleCallback = callback
        return this
    }

    /**
     * Must be set before onResult, which starts the request.
     */
    fun onForwardToSettings(callback: SettingsForwardCallback): PermissionRequest {
        settingsForwardCallback = callback
        return this
    }

    /** Starts the request; [callback] gets the outcome once every step has run. */
    fun onResult(callback: ResultCallback) {
        // Set before asking, because a request with nothing to ask reports its result at once.
        resultCallback = callback
        // Permissions already granted are not asked for again; when all are held, finish reports
        // at once.
        ask(permissions.filter { !PermissionUtils.isGranted(activity, it) })
    }

    internal fun ask(toAsk: List<String>) {
        // A finishing or destroyed screen can't host the fragment, so the result is reported as it
        // stands.
        if (toAsk.isEmpty() || activity.isFinishing || activity.isDestroyed) {
            finish()
            return
        }
        val fragment = PermissionHelper.RequestFragment()
        fragment.permissions = toAsk
        // The denied list from PermissionHelper's fragment drives the explain and settings steps.
        fragment.onResult = { denied -> onDenied(denied) }
        activity.supportFragmentManager.beginTransaction().add(fragment, "PermissionUtilsFragment")
            .commitAllowingStateLoss()
    }

    private fun onDenied(denied: List<String>) {
        if (denied.isEmpty()) {
            finish()
            return
        }
        // Denials the system would still ask about can be explained; the others can only be
        // changed in settings.
        val explainable = denied.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        val forwardable = denied - explainable.toSet()
        val rationale = rationaleCallback
        val forward = settingsForwardCallback
        // Explaining comes first; the settings step runs only when no explain step does.
        if (rationale != null && explainable.isNotEmpty() && !explained) {
            explained = true
            rationale.showRationale(RationaleScope(this, activity), explainable.toMutableList())
        } else if (forward != null && forwardable.isNotEmpty() && !forwarded) {
            forwarded = true
            // Only the permissions the system no longer asks about are passed to the settings
            // step.
            forward.onForwardToSettings(SettingsForwardScope(this, activity), forwardable)
        } else {
            finish()
        }
    }

    /** Opens the app's settings page and reports the result when the screen comes back. */
    internal fun forwardToSettings() {
        // A newly added observer is brought up to the current state at once, which replays
        // ON_RESUME; the left flag ignores that replay until a pause has happened.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            private var left = false
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    left = true
                } else if (event == Lifecycle.Event.ON_RESUME && left) {
                    // Removed before finish, so a later resume can't report the result again.
                    source.lifecycle.removeObserver(this)
                    finish()
                }
            }
        })
        AppSettingsHelper.openAppSettings(activity)
    }

    internal fun finish() {
        // The callback is cleared before it runs, so the result is reported only once even when
        // several paths reach finish.
        val callback = resultCallback ?: return
        resultCallback = null
        // Read again now, across the whole original list, so permissions granted before the
        // request or in settings count too.
        val granted = permissions.filter { PermissionUtils.isGranted(activity, it) }
        // Asking for CAMERA and RECORD_AUDIO while only CAMERA is held gives (false, [CAMERA],
        // [RECORD_AUDIO]).
        val denied = permissions - granted.toSet()
        callback.onResult(denied.isEmpty(), granted, denied)
    }

    internal fun showDialog(
        message: String,
        positiveText: String,
        negativeText: String?,
        onPositive: () -> Unit
    ) {
        // No dialog is shown on a finishing screen; the result is reported instead.
        if (activity.isFinishing || activity.isDestroyed) {
            finish()
            return
        }
        // The dialog can't be cancelled, so only a button closes it; without negativeText the
        // positive button is the only way out.
        val builder = AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText) { _, _ -> onPositive() }
        if (negativeText != null) {
            // The negative button reports the result as it stands.
            builder.setNegativeButton(negativeText) { _, _ -> finish() }
        }
        builder.show()
    }
}
