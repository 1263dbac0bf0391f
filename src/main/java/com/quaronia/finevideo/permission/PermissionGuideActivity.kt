/*
 * Shows a full-width, wrap-height guide window at the top of the screen with a permission title
 * and explanation while the system permission prompt is up, and provides static helpers that run a
 * permission request through PermissionUtils. The public requestPermissions entry point returns
 * early when everything is already granted. Otherwise it starts the request and, 200 ms later,
 * opens the guide window. A one-element flag shared by the forward-to-settings handler and the
 * delayed task stops the guide from opening once the go-to-settings flow has begun, and lets that
 * flow start only once per request.
 */
package com.quaronia.finevideo.permission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quaronia.finevideo.R
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import unnamed.LogUtil
import unnamed.PermissionUtils
import unnamed.SettingsForwardCallback
import unnamed.SettingsForwardScope
import unnamed.TaskRunner

/**
 * 权限引导Activity，在窗口顶部展示权限标题与说明文案。
 *
 */
class PermissionGuideActivity : Activity() {
  /**
   * Lazily filled by findCachedViewById and emptied only by clearViewCache.
   */
  var viewCache: MutableMap<Int, View> = LinkedHashMap()
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // With FLAG_WATCH_OUTSIDE_TOUCH set, a touch outside this window arrives as ACTION_OUTSIDE and
    // closes the guide; the event is still passed to super.
    if (ev.action == MotionEvent.ACTION_OUTSIDE) {
      Log.e("PermissionGuideActivity", "dispatchTouchEvent")
      finish()
    }
    return super.dispatchTouchEvent(ev)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Log.e("PermissionGuideActivity", "onCreate")
    // NOT_TOUCHABLE and NOT_TOUCH_MODAL let touches go to the windows behind, so the system prompt
    // underneath stays usable; WATCH_OUTSIDE_TOUCH is what produces the ACTION_OUTSIDE events
    // handled above.
    window.addFlags(
      WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
          or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
          or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
    )
    val attributes = window.attributes
    attributes.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT
    window.attributes = attributes
    setContentView(R.layout.activity_permission_guide)
    // The message is applied whenever the extra exists, even if empty. The title below is applied
    // only when non-empty, so an empty title keeps the layout's default text.
    if (intent != null && intent.hasExtra(MESSAGE_EXTRA_KEY)) {
      val text = findViewById<TextView>(R.id.text)
      text.text = intent.getStringExtra(MESSAGE_EXTRA_KEY)
    }
    if (intent != null && intent.hasExtra(TITLE_EXTRA_KEY)) {
      val title = intent.getStringExtra(TITLE_EXTRA_KEY)
      if (!TextUtils.isEmpty(title)) {
        val textTitle = findViewById<TextView>(R.id.title)
        textTitle.text = title
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    LogUtil.log("PermissionGuideActivity", "onDestroy")
  }

  fun findCachedViewById(resId: Int): View? {
    var cachedView: View? = viewCache[resId]
    if (cachedView == null) {
      cachedView = findViewById(resId)
      if (cachedView != null) {
        viewCache[resId] = cachedView
      }
    }
    return cachedView
  }

  fun clearViewCache() {
    viewCache.clear()
  }

  @SensorsDataInstrumented
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // Hands the new intent to the push auto-tracking helper after the normal handling.
    PushAutoTrackHelper.onNewIntent(this, intent)
  }

 /**
  * 权限请求结果回调
  */
  interface PermissionResultCallback {
    fun onPermissionResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>)
  }

  companion object {
    private const val TITLE_EXTRA_KEY = "EXTRA_TITLE"
    private const val MESSAGE_EXTRA_KEY = "EXTRA_MESSAGE"

    private fun invokePermissionCallback(
      callback: PermissionResultCallback?,
      allAllowed: Boolean,
      granted: List<String>,
      denied: List<String>
    ) {
      callback?.onPermissionResult(allAllowed, granted, denied)
    }

    /**
     * 权限请求，在被拒时需要让用户手动去系统设置页授权，该方法跳转系统设置页前
     * 会优先展示应用侧弹窗引导，用户点击[去开启]按钮后才会跳转系统设置页
     *
     * @param callback 回调是否获得权限授予
     */
    fun requestPermissions(
      context: FragmentActivity,
      permissionUsageInstructions: String,
      callback: PermissionResultCallback?,
      permissions: List<String>
    ) {
      // Passes an empty title, so the guide keeps its layout title, and no custom settings
      // callback, so the built-in settings dialog is used.
      requestPermissions(
        context,
 /* title = */
        "",
        permissionUsageInstructions,
        callback,
 /* onForwardToSettings = */
        null,
        permissions
      )
    }

    private fun showGoToSettingsDialog(
      showedGoToSettingsDialog: BooleanArray,
      onForwardToSettings: SettingsForwardCallback?,
      permissionUsageInstructions: String,
      scope: SettingsForwardScope,
      deniedList: List<String>
    ) {
      // The array works as a mutable flag shared with the delayed guide task. The first call sets
      // it and later calls in the same request do nothing.
      if (showedGoToSettingsDialog[0]) {
        return
      }
      showedGoToSettingsDialog[0] = true
      // A caller-supplied handler replaces the built-in dialog entirely. Otherwise the scope shows
      // the usage text with confirm and cancel buttons.
      if (onForwardToSettings != null) {
        onForwardToSettings.onForwardToSettings(scope, deniedList)
      } else {
        scope.showDialog(
          deniedList,
          permissionUsageInstructions,
          "去开启",
          "取消"
        )
      }
    }

    private fun launchGuideActivity(
      alreadyStartGuideActivity: BooleanArray,
      context: FragmentActivity,
      permissionUsageInstructions: String,
      title: String
    ) {
      // Checks the flag passed in but never sets it. Given the settings-dialog flag, the guide
      // opens only if the go-to-settings flow has not started by the time the task runs.
      if (alreadyStartGuideActivity[0]) {
        return
      }
      val guideIntent = Intent(
        context,
        com.quaronia.substitute.common.permission.PermissionGuideActivity::class.java
      )
      guideIntent.putExtra(MESSAGE_EXTRA_KEY, permissionUsageInstructions)
      guideIntent.putExtra(TITLE_EXTRA_KEY, title)
      context.startActivity(guideIntent)
    }

    /**
     * @param title                      权限引导标题
     * @param permissionUsageInstructions 权限引导文案
     * @param callback                   回调是否获得权限授予
     * @param onForwardToSettings        跳转设置页回调
     * @param permissions                需要请求的权限
     */
    fun requestPermissions(
      context: FragmentActivity,
      title: String,
      permissionUsageInstructions: String,
      callback: PermissionResultCallback?,
      onForwardToSettings: SettingsForwardCallback?,
      permissions: List<String>
    ) {
      // A finishing or destroyed host returns without calling the callback at all.
      if (context.isFinishing || context.isDestroyed) {
        return
      }
      // An empty permission list counts as all granted. The callback then gets true, the same
      // empty list and an empty denied list, and no request is made.
      val allGranted = permissions.all { PermissionUtils.isGranted(context, it) }
      if (allGranted) {
        callback?.onPermissionResult(true, permissions, mutableListOf())
        return
      }
      // Created fresh for each call, so the show-once behaviour applies per request and not across
      // requests.
      val showedGoToSettingsDialog = booleanArrayOf(false)
      PermissionUtils.request(context)
        .permissions(permissions)
        .onForwardToSettings { scope, deniedList ->
          showGoToSettingsDialog(
            showedGoToSettingsDialog,
            onForwardToSettings,
            permissionUsageInstructions,
            scope,
            deniedList
          )
        }
        .onResult { allGranted, grantedList, deniedList ->
          invokePermissionCallback(callback, allGranted, grantedList, deniedList)
        }
 // 200ms 后若尚未进入去设置流程，展示权限说明引导页
      TaskRunner.postDelayed(Runnable {
        // Runs 200 ms after the request starts no matter how the request is going. For example, if
        // a denial has already sent the user to the settings dialog, the flag is true and nothing
        // is launched.
        launchGuideActivity(
          showedGoToSettingsDialog,
          context,
          permissionUsageInstructions,
          title
        )
      }, 200)
    }
  }
}
