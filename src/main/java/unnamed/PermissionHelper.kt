package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils

/**
 * Runtime permission requests for a screen: granted ones pass at once; the rest are asked for
 * through a headless fragment, whose result calls onAllGranted or onGrantDenied with the denied
 * permissions. With goToSettings a denial opens the app's system settings page.
 */
object PermissionHelper {
    private const val TAG = "PermissionHelperFragment"
    /**
     * This fragment's own request code; it must fit in 16 bits, as fragment request codes do.
     */
    private const val REQUEST_CODE = 0x5e1

    fun requestPermissions(
        activity: FragmentActivity,
        permissionList: List<String>,
        usageDescription: String,
        onAllGranted: () -> Unit,
        onGrantDenied: (List<String>) -> Unit,
        goToSettings: Boolean
    ) {
        // Only permissions not yet held are asked for; when none remain, onAllGranted runs at once
        // and no fragment is added.
        val denied = permissionList.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            onAllGranted()
            return
        }
        LogUtil.logInfo("request permissions $denied: $usageDescription")
        val fragment = RequestFragment()
        fragment.permissions = denied
        // stillDenied holds the permissions that were refused in this request.
        fragment.onResult = { stillDenied ->
            if (stillDenied.isEmpty()) {
                onAllGranted()
            } else {
                onGrantDenied(stillDenied)
                // The settings page opens after onGrantDenied has run, whichever permission was
                // denied.
                if (goToSettings) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // A "package" URI with this app's name opens the settings page of this app.
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                }
            }
        }
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state; the headless fragment is found only by its tag.
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    /** True when the app holds every permission of the list (an empty list counts as granted). */
    fun areAllGranted(permissions: List<String>): Boolean = getDeniedPermissions(permissions).isEmpty()

    /** The permissions of the list the app does not hold yet. */
    fun getDeniedPermissions(permissions: List<String>): List<String> = permissions.filter {
        // Checked against the application context, so no screen is needed.
        ContextCompat.checkSelfPermission(Utils.getApp(), it) != PackageManager.PERMISSION_GRANTED
    }

    /** The permissions' names as shown to the user, e.g. "相机、存储", each name once. */
    fun formatNames(permissions: List<String>): String =
        permissions.map { permissionName(it) }.distinct().joinToString("、")

    /**
     * Each storage permission maps to the same name, so formatNames shows it once. Unknown
     * permissions show their last dotted part, e.g. android.permission.SEND_SMS gives "SEND_SMS".
     */
    private fun permissionName(permission: String): String = when (permission) {
        android.Manifest.permission.CAMERA -> "相机"
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_VIDEO" -> "存储"
        android.Manifest.permission.RECORD_AUDIO -> "麦克风"
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION -> "位置"
        android.Manifest.permission.READ_PHONE_STATE -> "电话"
        "android.permission.POST_NOTIFICATIONS" -> "通知"
        else -> permission.substringAfterLast('.')
    }

    class RequestFragment : Fragment() {
        var permissions: List<String> = emptyList()
        var onResult: ((List<String>) -> Unit)? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            if (onResult == null) {
                // Recreated after a process restore without its callback: nothing to report to.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            // Runs from onCreate, so the request starts when the fragment is attached.
            requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
            // Results for other request codes are left alone.
            if (requestCode != REQUEST_CODE) return
            // A permission with no matching grant result counts as denied.
            val denied = permissions.filterIndexed { i, _ ->
                i >= grantResults.size || grantResults[i] != PackageManager.PERMISSION_GRANTED
            }
            // The fragment removes itself on every result of its own code, whatever the outcome.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            onResult?.invoke(denied)
        }
    }
}
