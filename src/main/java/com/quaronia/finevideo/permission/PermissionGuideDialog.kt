/*
 * A popup that guides the user to enable permissions in system settings and checks the result when
 * the host activity comes back to the foreground. show assigns the permission list before
 * showPopupWindow, and that list supplies the analytics titles and the grant checks. onViewCreated
 * registers the popup as an observer of the host activity's lifecycle. The go-to-settings button
 * opens app settings and sets a flag, and the next ON_RESUME then toasts success or names the
 * still-denied permissions. dismiss removes the observer again.
 */
package com.quaronia.finevideo.permission

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogPermissionGuideBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import razerdp.basepopup.BasePopupWindow
import unnamed.AnalyticsTracker
import unnamed.AppSettingsHelper
import unnamed.PermissionHelper

/**
 * 权限开启指引弹窗，引导用户前往系统设置开启权限
 */
class PermissionGuideDialog private constructor(
  val activity: FragmentActivity
) :
  BasePopupWindow(activity), LifecycleEventObserver {
  private var permissions: List<String> = emptyList()
  /**
   * Gates onStateChanged, so resumes that happen before the user taps go-to-settings are ignored.
   */
  private var goToSettingClicked = false
  private lateinit var binding: DialogPermissionGuideBinding

  init {
    setContentView(createPopupById(R.layout.dialog_permission_guide))
    setOutSideDismiss(false)
  }

  override fun dismiss() {
    // Unregisters first so that a later resume no longer reaches a dismissed popup.
    activity.lifecycle.removeObserver(this)
    super.dismiss()
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event != Lifecycle.Event.ON_RESUME) {
      return
    }
    if (!goToSettingClicked) {
      return
    }
    // Both branches record the result to analytics, show it as a toast and dismiss. The failure
    // text names only the permissions that are still denied.
    if (PermissionHelper.areAllGranted(permissions)) {
      val result = "开启权限成功！快来体验功能吧!"
      AnalyticsTracker.trackResult(PermissionHelper.formatNames(permissions), result)
      ToastUtils.showShort(result)
      dismiss()
    } else {
      val message = "权限设置失败，请重新设置开启" + PermissionHelper.formatNames(
        PermissionHelper.getDeniedPermissions(permissions)
      ) + "权限"
      AnalyticsTracker.trackResult(PermissionHelper.formatNames(permissions), message)
      ToastUtils.showShort(message)
      dismiss()
    }
  }

  override fun onViewCreated(contentView: View) {
    super.onViewCreated(contentView)
    activity.lifecycle.addObserver(this)
 // 添加页面展现埋点
    trackDialogShow()
    binding = DialogPermissionGuideBinding.bind(contentView)
 // 添加取消按钮点击事件
    binding.tvCancelBtn.setOnClickListener { view ->
 // 添加取消按钮点击埋点
      AnalyticsTracker.trackClick(buildTitle(), "取消", null)
      dismiss()
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
 // 添加去设置按钮点击事件
    binding.tvGoToSettingBtn.setOnClickListener { view ->
 // 添加去设置按钮点击埋点
      AnalyticsTracker.trackClick(buildTitle(), "去设置", null)
      // Does not dismiss here; the popup stays up until the resume check after returning from
      // settings.
      AppSettingsHelper.openAppSettings(activity)
      goToSettingClicked = true
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
  }

  private fun buildTitle(): String {
    // Shared by the show and click analytics events, so all of them carry the same title built
    // from the permission names.
    return PermissionHelper.formatNames(permissions) + "权限开启指引弹窗"
  }

  private fun trackDialogShow() {
    AnalyticsTracker.trackShow(
        buildTitle(),
        ActivityUtils.getTopActivity().localClassName
    )
  }

  companion object {
    fun show(activity: FragmentActivity, waitForGrantingList: List<String>) {
      PermissionGuideDialog(activity).apply {
        permissions = waitForGrantingList
      }.showPopupWindow()
    }
  }
}
