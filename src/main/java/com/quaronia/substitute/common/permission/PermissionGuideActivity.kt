/*
 * Requests runtime permissions and shows a banner page at the top of the screen explaining why.
 * requestPermissionsWithTitle answers at once when everything is already granted. Otherwise it
 * hands the request to PermissionUtils, routing the explain and result callbacks to
 * showRationaleDialog and notifyResult, and 200 ms later opens this activity with the title and
 * message as extras. A shared one-element flag stops the banner from opening once a rationale has
 * been shown. The activity itself fills its text from the extras and closes on an outside touch.
 */
package com.quaronia.substitute.common.permission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quaronia.substitute.R
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import unnamed.PermissionUtils
import unnamed.RationaleCallback
import unnamed.RationaleScope
import unnamed.TaskRunner

class PermissionGuideActivity : Activity() {

    /**
     * Called when the request ends, or immediately with every permission granted and an empty
     * denied list when nothing needs asking.
     */
    fun interface PermissionResultListener {
        fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>)
    }

    companion object PermissionRequester {

        private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        private fun notifyResult(
            gy: PermissionResultListener?,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            gy?.onResult(allGranted, grantedList, deniedList)
        }

        /**
         * Runs at most once per request. Setting the shared flag also stops the delayed guide page
         * if it has not opened yet. A supplied RationaleCallback replaces the default reason
         * dialog, which shows the usage text with open and cancel buttons.
         */
        private fun showRationaleDialog(
            isNeverAsk: BooleanArray,
            mg: RationaleCallback?,
            permissionUsageInstructions: String,
            scope: RationaleScope,
            deniedList: MutableList<String>
        ) {
            if (isNeverAsk[0]) {
                return
            }
            isNeverAsk[0] = true
            if (mg != null) {
                mg.showRationale(scope, deniedList)
            } else {
                scope.showRequestReasonDialog(
                    deniedList,
                    permissionUsageInstructions,
                    "去开启",
                    "取消"
                )
            }
        }

        /**
         * Skipped once a rationale has been shown for this request.
         */
        private fun launchGuideActivity(
            isNeverAsk: BooleanArray,
            context: FragmentActivity,
            permissionUsageInstructions: String,
            title: String
        ) {
            if (isNeverAsk[0]) {
                return
            }
            val intent = Intent(context, PermissionGuideActivity::class.java)
            intent.putExtra(EXTRA_MESSAGE, permissionUsageInstructions)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }

        fun requestPermissionsWithTitle(
            context: FragmentActivity,
            title: String,
            permissionUsageInstructions: String,
            gy: PermissionResultListener?,
            mg: RationaleCallback?,
            permissions: List<String>
        ) {
            // A finishing or destroyed host gets no callback at all.
            if (context.isFinishing || context.isDestroyed) {
                return
            }
            val allGranted = permissions.all { PermissionUtils.isGranted(context, it) }
            if (allGranted) {
                gy?.onResult(true, permissions, arrayListOf())
                return
            }
            // An array, so that both callbacks and the delayed task share and change one flag.
            val isNeverAsk = booleanArrayOf(false)
            PermissionUtils
                .from(context)
                .request(permissions)
                .onExplained { scope, deniedList ->
                    showRationaleDialog(isNeverAsk, mg, permissionUsageInstructions, scope, deniedList)
                }
                .onResult { allGranted, grantedList, deniedList ->
                    notifyResult(gy, allGranted, grantedList, deniedList)
                }
            // 先发起权限请求，延迟后再打开说明页
            TaskRunner.postDelayed({
                launchGuideActivity(isNeverAsk, context, permissionUsageInstructions, title)
            }, 200)
        }

        /**
         * Uses an empty title and no rationale callback, so the default reason dialog is used.
         */
        fun requestPermissions(
            context: FragmentActivity,
            permissionUsageInstructions: String,
            gy: PermissionResultListener?,
            permissions: List<String>
        ) {
            requestPermissionsWithTitle(
                context,
                "",
                permissionUsageInstructions,
                gy,
                null,
                permissions
            )
        }
    }

    /**
     * A null event is consumed without being dispatched. ACTION_OUTSIDE closes the page, but the
     * event is still passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return true
        }
        if (ev.action == MotionEvent.ACTION_OUTSIDE) {
            Log.e("PermissionGuideActivity", "dispatchTouchEvent")
            finish()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("PermissionGuideActivity", "onCreate")
        // FLAG_NOT_TOUCH_MODAL and FLAG_NOT_TOUCHABLE send touches to windows behind this one.
        // FLAG_WATCH_OUTSIDE_TOUCH asks for the ACTION_OUTSIDE events that dispatchTouchEvent
        // handles.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val attributes = window.attributes
        // Full width, content height and pinned top-centre, so the page appears as a banner rather
        // than a full screen.
        attributes.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes


        setContentView(R.layout.activity_substitute_permission_guide)
        if (intent != null && intent.hasExtra(EXTRA_MESSAGE)) {
            findViewById<TextView>(R.id.text).apply {
                text = intent.getStringExtra(EXTRA_MESSAGE)
            }
        }
        if (intent != null && intent.hasExtra(EXTRA_TITLE)) {
            intent.getStringExtra(EXTRA_TITLE)?.let {
                // Only a non-empty title replaces the layout's default, so requestPermissions'
                // empty title keeps it.
                if (it.isNotEmpty()) {
                    findViewById<TextView>(R.id.title).apply {
                        text = it
                    }
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Forwards the new intent to the analytics SDK's PushAutoTrackHelper.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
