/*
 * Handles the overlay step of a permission chain. It finishes at once when no overlay is needed,
 * when it is already granted, or when no callback exists. On API 23+ it hands SYSTEM_ALERT_WINDOW
 * to the explain callback, or else to the simple callback. Below API 23 it marks the permission as
 * normally granted. A denial moves on to the next task through requestNext.
 */
package unnamed

import android.Manifest
import android.os.Build
import android.provider.Settings

internal class OverlayPermissionRequest(permissionBuilder: PermissionBuilder) :
    PermissionTask(permissionBuilder) {
    override fun request() {
        if (!permissionBuilder.needsOverlay()) {
            finish()
            return
        }
        if (permissionBuilder.sdkInt >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(permissionBuilder.activity)) {
                finish()
                return
            }
            // With neither callback set there is nothing to ask through, so the task simply ends.
            if (permissionBuilder.simpleCallback == null && permissionBuilder.explainCallback == null) {
                finish()
                return
            }
            val deniedPermissions = mutableListOf(Manifest.permission.SYSTEM_ALERT_WINDOW)
            // The explain callback wins when both are set.
            if (permissionBuilder.explainCallback != null) {
                permissionBuilder.explainCallback!!.requestPermissions(requestScope, deniedPermissions, true)
            } else {
                permissionBuilder.simpleCallback!!.requestPermissions(requestScope, deniedPermissions)
            }
        } else {
            // Before API 23 the permission needs no runtime grant, so it moves from the denied
            // list to the normal list.
            permissionBuilder.normalPermissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW)
            permissionBuilder.deniedPermissions.remove(Manifest.permission.SYSTEM_ALERT_WINDOW)
            finish()
        }
    }

    override fun onDenied(permissions: List<String>) {
        permissionBuilder.requestNext(this)
    }

}
