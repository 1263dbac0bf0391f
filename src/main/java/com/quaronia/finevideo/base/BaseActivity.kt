/*
 * Base activity that the app's screens extend: it builds the shared layout, runs the lifecycle
 * setup, and supplies the toolbar, dialog, loading, toast, navigation and analytics helpers that
 * the BaseView interface expects. onCreate chooses between a toolbar layout and a plain layout
 * based on getToolbarTitle, inflates the subclass content from getStubLayoutId into a ViewStub,
 * attaches BaseActivityPresenter, and then calls initViews and initData in that order. Network
 * results come back through onTaskSuccess and onApiError, which dispatch on the request URL and
 * write to PreferenceStore and UserSession. Only one AlertDialog and one LoadingDialog are held at
 * a time, and for free users the activity window and every dialog get FLAG_SECURE.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.ConfigResponse
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.mvp.model.NewConfig
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.presenter.BaseActivityPresenter
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.widget.LoadingDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import me.yokeyword.fragmentation.SupportActivity
import org.json.JSONException
import org.json.JSONObject
import top.zibin.luban.ImageCompressor
import top.zibin.luban.OnCompressListener
import unnamed.AppConfig
import unnamed.BaseView
import unnamed.ChannelManager
import unnamed.ConfigApi
import unnamed.DensityUtils
import unnamed.DeviceInfo
import unnamed.Event
import unnamed.EventBus2
import unnamed.EventPropertyKeys
import unnamed.LogUtil
import unnamed.PermissionHelper
import unnamed.PreferenceStore
import unnamed.ScreenUtils
import unnamed.ToolbarNavigationListener
import unnamed.UserSession

abstract class BaseActivity : SupportActivity() , BaseView, ScreenAutoTracker, ConfigApi.Callback {

    /**
     * Starts at 0, which setupStatusBar takes to mean "no colour chosen" and replaces with
     * R.color.white.
     */
    private var statusBarColor = 0
    /**
     * Created on first use; onCreate attaches this activity as its view before initViews and
     * initData run.
     */
    protected val mBaseActivityPresenter by lazy { BaseActivityPresenter() }
    /**
     * Reused across showLoading calls and set to null by hideLoading, so the next show after a
     * hide builds a new dialog.
     */
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * The single dialog slot shared by every show*Dialog method: opening a new dialog dismisses
     * the one currently showing, and hideDialog closes it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Root of the inflated subclass content, or null when getStubLayoutId gave no layout;
     * onDestroy walks it to drop drawables.
     */
    private var contentStubView: View? = null
    private var lastClickTime: Long = 0
    private var lastVisibilityFlags = 0
    /**
     * Set by setToolbarNavigation; when it is non-null, onOptionsItemSelected calls it on the home
     * button instead of calling finish.
     */
    private var navigationClickListener: ToolbarNavigationListener? = null
    /**
     * Assigned to this in onCreate, so the startActivity helpers that use it throw if they are
     * called before onCreate.
     */
    protected lateinit var mContext: Context

    /**
     * 是否显示广告，通知去实现
     * 广告数据是否变化，提供给实现者去判断
     * 广告内容
     * */
    override fun onAdShow(adInfo: AdInfo?, changed: Boolean, json: String?) {

    }

    /**
     * 显示广告数据
     */
    override fun showAd(adInfo: AdInfo?) {
        // Passes success as true, so onAdShow receives changed = true and a null json.
        showAdInfo(adInfo, true)
    }

    /**
     * 其他界面通知刷新用户
     */
    override fun onUserRefresh() {}

    override fun onResume() {
        super.onResume()
    }

    /**
     * 释放视图资源
     * */
    private fun releaseViewTree(viewGroup: ViewGroup) {
        // Clears backgrounds on every descendant and image drawables on leaf ImageViews, so the
        // destroyed tree stops holding drawable references; the background of the root ViewGroup
        // that is passed in is left as it is.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i) ?: continue
            child.background = null
            if (child is ViewGroup) {//ViewGroup递归处理
                releaseViewTree(child)
            } else if (child is ImageView) {
                child.setImageDrawable(null)
            }
        }
    }

    protected open fun getStatusBarColor(): Int {
        // Subclasses override this to choose the status bar colour; the base version returns the
        // field, which is 0 unless it has already been set.
        return statusBarColor
    }

    open fun setupStatusBar() {
        // The value is passed to ImmersionBar as a colour resource together with dark status bar
        // icons and fitsSystemWindows; a result of 0 falls back to white.
        statusBarColor = getStatusBarColor()
        if (statusBarColor == 0) {
            statusBarColor = R.color.white
        }
        ImmersionBar.with(this).reset().flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f).statusBarColor(statusBarColor).fitsSystemWindows(true)
            .init()
    }

    fun isAppInForeground(): Boolean {
        // Looks only for a process whose name equals the package name, so other processes of the
        // app are never counted, and a null process list gives false.
        val activityManager =
            applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val sPackageName = applicationContext.packageName
        val appProcesses = activityManager.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            if (appProcess.processName == sPackageName) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
        }
        return false
    }

    override fun startActivityAndFinish(cls: Class<*>, finishSelf: Boolean) {
        // Starts the new activity before finish, so the new screen is already queued when this one
        // closes.
        startActivityClass(cls)
        if (finishSelf) {
            finish()
        }
    }

    override fun getResources(): Resources? {
        // Forces fontScale to 1 on every call, so sp sizes ignore the system font setting; for
        // example, a system scale of 1.3 is reset to 1 before the resources are returned.
        val resources = super.getResources()
        //app字体大小不随系统字体变化
        if (resources != null && resources.configuration.fontScale != 1f) {
            val configuration = resources.configuration
            configuration.fontScale = 1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    protected abstract fun getScreenName(): String?
    abstract fun getPageTitle(): String?
    override fun getScreenUrl(): String? {
        // Returns a URL only when both the screen name and the page title are valid text, filling
        // them into the sensor_url_format string; otherwise it returns null.
        if (isValidText(getScreenName()) && isValidText(getPageTitle())) {
            logDebug("*** activity getPageTitle = " + getPageTitle())
            return String.format(getString(R.string.sensor_url_format), getScreenName(), getPageTitle())
        }
        return null
    }

    /**
     * 当前页面神策属性
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        // Uses the Sensors preset keys $title and $screen_name (the backslash escapes the dollar
        // sign in Kotlin); returns null under the same condition as getScreenUrl.
        if (isValidText(getScreenName()) && isValidText(getPageTitle())) {
            val jsonObject = JSONObject()
            jsonObject.put("\$title", getPageTitle())
            jsonObject.put("\$screen_name", getScreenName())
            return jsonObject
        }
        return null
    }

    fun hideDialog() {
        if (alertDialog != null && alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
    }

    protected val toolbar: Toolbar?
        get() = findViewById(R.id.tb_toolbar)

    /**
     * 神策事件埋点，统一添加应用名
     * */
    fun trackEvent(eventName: String, properties: JSONObject) {
        // Mutates the caller's JSONObject by adding the app name before the event is tracked.
        properties.put(EventPropertyKeys.appNameKey,
            AppContext.getInstance().getString(R.string.app_name))
        //神策事件埋点
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }

    protected fun setToolbarTitleDrawable(drawableRes: Int) {
        // A positive resource id puts the drawable to the right of the title with 5px padding; 0
        // or a negative id removes every compound drawable and the padding.
        if (drawableRes > 0) {
            findViewById<TextView>(R.id.tv_toolbar_title).compoundDrawablePadding = 5
            findViewById<TextView>(R.id.tv_toolbar_title).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                drawableRes,
                0
            )
        } else {
            findViewById<TextView>(R.id.tv_toolbar_title).compoundDrawablePadding = 0
            findViewById<TextView>(R.id.tv_toolbar_title).setCompoundDrawablesWithIntrinsicBounds(0,
                0,
                0,
                0)
        }
    }

    protected fun setToolbarTitleWithClick(title: String, listener: View.OnClickListener) {
        // Invalid text leaves the current title in place, but the click listener is attached
        // either way.
        if (isValidText(title)) {
            findViewById<TextView>(R.id.tv_toolbar_title).text = title
        }
        findViewById<TextView>(R.id.tv_toolbar_title).setOnClickListener(listener)
    }

    /**
     * Set toolbar title with default title if title is empty.
     */
    protected fun setToolbarTitleWithDefault(title: String, defaultTitle: String) {
        if (isValidText(title)) {
            findViewById<TextView>(R.id.tv_toolbar_title).text = title
        } else {
            findViewById<TextView>(R.id.tv_toolbar_title).text = defaultTitle
        }
        // The listener is cleared so a listener set earlier by setToolbarTitleWithClick does not
        // remain.
        findViewById<TextView>(R.id.tv_toolbar_title).setOnClickListener(null)
    }

    /**
     * Set toolbar title with default title if title is empty and set click event.
     */
    protected fun setToolbarTitleWithDefaultAndClick(title: String, defaultTitle: String, listener: View.OnClickListener) {
        if (isValidText(title)) {
            findViewById<TextView>(R.id.tv_toolbar_title).text = title
        } else {
            findViewById<TextView>(R.id.tv_toolbar_title).text = defaultTitle
        }
        findViewById<TextView>(R.id.tv_toolbar_title).setOnClickListener(listener)
    }

    fun trackClick(eventID: String) {
        //神策事件埋点
        SensorsDataAPI.sharedInstance().track(eventID)
    }

    protected fun setToolbarTitle(title: String?) {
        if (isValidText(title)) {
            findViewById<TextView>(R.id.tv_toolbar_title).text = title
        }
        findViewById<TextView>(R.id.tv_toolbar_title).setOnClickListener(null)
    }

    protected fun setToolbarRightImage(drawableRes: Int) {
        // A non-positive id does nothing: the image is never hidden here.
        if (drawableRes > 0) {
            findViewById<ImageView>(R.id.tv_toolbar_right_img).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.tv_toolbar_right_img).setImageResource(drawableRes)
        }
    }

    protected fun setToolbarRightImage(drawableRes: Int, onClickListener: View.OnClickListener) {
        if (drawableRes > 0) {
            findViewById<ImageView>(R.id.tv_toolbar_right_img).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.tv_toolbar_right_img).setImageResource(drawableRes)
            findViewById<ImageView>(R.id.tv_toolbar_right_img).setOnClickListener(onClickListener)
        }
    }

    /**
     * 设置标题栏背景色
     */
    protected fun setToolbarBackground(@ColorInt color: Int) {
        findViewById<Toolbar>(R.id.tb_toolbar).setBackgroundColor(color)
    }

    /**
     * 设置返回箭头
     */
    protected fun setToolbarNavigation(navigationIcon: Int, listener: ToolbarNavigationListener) {
        // The listener is stored even when the icon is hidden, so the home button still uses it if
        // it fires later.
        navigationClickListener = listener
        if (navigationIcon > 0) {
            //显示返回箭头
            findViewById<Toolbar>(R.id.tb_toolbar).setNavigationIcon(navigationIcon)
            // Only the toolbar branch of onCreate installs tb_toolbar as the support action bar;
            // these !! calls require that an action bar is present.
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        } else {
            //隐藏返回箭头
            findViewById<Toolbar>(R.id.tb_toolbar).setNavigationIcon(null)
            supportActionBar!!.setHomeButtonEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item returns true, so the menu event is consumed even when the item is not the
        // home button, and each item is reported to Sensors.
        if (item.itemId == android.R.id.home) {
            //有自定义返回监听时交给监听处理，否则直接关闭
            if (navigationClickListener != null) {
                navigationClickListener!!.onNavigationClick()
            } else {
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return true
    }

    protected fun setToolbarRightVisibility(visibility: Int) {
        findViewById<TextView>(R.id.tv_toolbar_right).visibility = visibility
    }

    protected fun setToolbarRightText(text: String, listener: View.OnClickListener) {
        // Empty or "null" text hides the right text view instead of showing it blank.
        if (isValidText(text)) {
            findViewById<TextView>(R.id.tv_toolbar_right).text = text
            findViewById<TextView>(R.id.tv_toolbar_right).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_toolbar_right).setOnClickListener(listener)
        } else {
            findViewById<TextView>(R.id.tv_toolbar_right).visibility = View.GONE
        }
    }

    protected fun setToolbarRightTextRes(textRes: Int, listener: View.OnClickListener) {
        // A textRes of 0 leaves the right text view unchanged instead of hiding it.
        if (textRes > 0) {
            setToolbarRightText(getString(textRes), listener)
        }
    }

    override fun setTextOrHide(textView: TextView, text: String) {
        // Invalid text leaves the view unchanged, so neither its text nor its visibility is
        // touched; for an EditText the cursor is moved to the end of the new text.
        if (isValidText(text)) {
            textView.text = text
            if (textView is EditText) {
                textView.setSelection(text.length)
            }
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * 清除设置
     */
    fun clearSetting(settingCode: String) {
        // Only these two codes reset a local preference; every code, known or not, is passed to
        // the presenter.
        if ("ANDROID_SDK_LICENSE" == settingCode) {
            PreferenceStore.putString(settingCode, "")
        } else if ("HIDE_MY_WALLET" == settingCode) {
            PreferenceStore.putBoolean(settingCode, false)
        }
        mBaseActivityPresenter.removeSetting(settingCode)
    }

    /**
     * 标记设置已完成
     */
    fun markSettingSet(settingCode: String) {
        // Only this code writes a local flag before the presenter is told.
        if ("HIDE_DETAIL_UPGRADE_VIP" == settingCode) {
            PreferenceStore.putBoolean(settingCode, true)
        }
        mBaseActivityPresenter.markSetting(settingCode)
    }

    /**
     * 字体列表当天未请求过或本地没有缓存时重新请求
     */
    fun checkTextFontList() {
        val fontRequestDate = PreferenceStore.getString("fontRequestDate")
        val textFontList = PreferenceStore.getObject("textFontList")
        val curDate = DateTimeUtils.formatTimestamp(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en)
        // A reload happens when no date is stored, when the stored date differs from today, or
        // when the cached list is missing; onTaskSuccess writes the date only after a non-empty
        // list arrives, so an empty response makes the next call try again.
        if (isNullText(fontRequestDate) || fontRequestDate != curDate || textFontList == null) {
            mBaseActivityPresenter.loadFontList()
        }
    }

    override fun showLoading(text: String?, cancelable: Boolean) {
        // Skips when the activity is finishing or destroyed, because showing a dialog on a dead
        // window would fail.
        if (isFinishing || isDestroyed) {
            return
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        mLoadingDialog?.setShowText(text)
        mLoadingDialog?.setCanCancel(cancelable)
        // A single cancelable flag controls both back-key and outside-touch cancellation;
        // showLoadingWithText sets the two separately.
        mLoadingDialog?.setCanCancelOnTouch(cancelable)
        if (!mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.show()
        }
    }

    fun showLoadingWithText(text: String?, cancel: Boolean, cancelOnTouch: Boolean) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        mLoadingDialog?.setShowText(text)
        mLoadingDialog?.setCanCancel(cancel)
        mLoadingDialog?.setCanCancelOnTouch(cancelOnTouch)
        if (!mLoadingDialog!!.isShowing) {
            mLoadingDialog?.show()
        }
    }

    override fun setLoadingText(text: String) {
        // Does nothing when no loading dialog exists.
        mLoadingDialog?.setShowTextViewStr(text)
    }

    override fun hideLoading() {
        // After finish has begun this returns without dismissing, which is why onDestroy dismisses
        // the dialog itself.
        if (isFinishing || isDestroyed) {
            return
        }
        if (isLoadingShowing()) {
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }
    }

    override fun isLoadingShowing(): Boolean {
        // True only when the dialog exists and is currently showing.
        return !(mLoadingDialog == null || !mLoadingDialog!!.isShowing)
    }

    /**
     * 点击任意位置停止 Loading 时触发的回调方法
     * 子类按需实现
     */
    override fun onLoadingCancelled() {}
    override val loadingDialog: LoadingDialog?
        get() = mLoadingDialog

    override fun showDefaultLoading() {
        showLoading(getString(R.string.loading), true)
    }

    override fun showLoadingDialog(text: String?) {
        showLoading(text, true)
    }

    override fun logDebug(log: String) {
        // Tags each log with the fully qualified class name taken from activityName.
        LogUtil.d("\n******************************\n\t\tTag -> " + activityName + "\n\t\tLog -> " + log
                + "\n******************************\n")
    }

    override fun showToast(text: String) {
        // Empty text and finishing activities are ignored; a "null" string, unlike in isValidText,
        // is still shown.
        if (isFinishing || isDestroyed || TextUtils.isEmpty(text)) {
            return
        }
        ToastUtils.showShort(text)
    }

    override fun showToastResource(resId: Int) {
        val text = getString(resId)
        showToast(text)
    }

    override fun compressImage(imgPath: String, listener: OnCompressListener) {
        // For an invalid path nothing happens, and the listener is never called.
        if (isValidText(imgPath)) {
            ImageCompressor.compress(this, imgPath, listener)
        }
    }

    fun requestPermissions(permissionList: List<String>, usageDescription: String,
                           onAllGranted: () -> Unit, onGrantDenied: (List<String>) -> Unit, goToSettings: Boolean = false) {
        // goToSettings defaults to false and is passed on to PermissionHelper unchanged.
        PermissionHelper.requestPermissions(this, permissionList, usageDescription, onAllGranted, onGrantDenied,
            goToSettings)
    }

    fun showNonCancelableDialog(title: String?, message: String?, confirm: String?,
                                confirmListener: DialogInterface.OnClickListener?, cancel: String?,
                                cancelListener: DialogInterface.OnClickListener?) {
        // Same flow as showAlertDialog, but setCancelable(false) means only the buttons can close
        // the dialog.
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(confirm, confirmListener)
        builder.setCancelable(false)
        if (isValidText(cancel)) {
            builder.setNegativeButton(cancel, cancelListener)
        }
        alertDialog = builder.create()
        alertDialog!!.show()
        val layoutParams = alertDialog!!.window?.attributes
        // The width is the screen minus 10dp on each side; for example, a 1080px screen at density
        // 3 gives 1080 - 2 * 30 = 1020px.
        layoutParams?.width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
        layoutParams?.gravity = Gravity.CENTER
        // FLAG_SECURE is added to the existing window flags, as in showAlertDialog, which also
        // adds the flag to the existing ones.
        if (UserSession.isFreeUser) {
            layoutParams?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_SECURE }
        }
        alertDialog!!.window?.attributes = layoutParams
    }

    override fun showAlertDialog(
        title: String?, message: String?, confirm: String?,
        confirmListener: DialogInterface.OnClickListener?, cancel: String?,
        cancelListener: DialogInterface.OnClickListener?,
    ) {
        // Cancelable by default; the negative button is added only when the cancel text is valid,
        // so a null cancel text gives a dialog with one button.
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(confirm, confirmListener)
        if (isValidText(cancel)) {
            builder.setNegativeButton(cancel, cancelListener)
        }
        alertDialog = builder.create()
        // The window attributes are read after show, once the dialog window has been set up, and
        // then written back with the new width and gravity.
        alertDialog!!.show()
        val layoutParams = alertDialog!!.window?.attributes
        layoutParams?.width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
        layoutParams?.gravity = Gravity.CENTER
        alertDialog!!.window?.attributes = layoutParams
        if (UserSession.isFreeUser) {
            // For free users the window is flagged secure, which blocks screenshots and display on
            // non-secure screens.
            alertDialog!!.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        alertDialog!!.window?.attributes = layoutParams
    }

    fun showConfirmDialog(title: String?, message: String?, confirm: String?,
        confirmListener: DialogInterface.OnClickListener?) {
        // A single-button dialog that cannot be cancelled, so the user can leave it only through
        // the confirm button.
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(confirm, confirmListener)
        builder.setCancelable(false)
        alertDialog = builder.create()
        alertDialog!!.show()
        val layoutParams = alertDialog!!.window?.attributes
        layoutParams?.width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
        layoutParams?.gravity = Gravity.CENTER
        if (UserSession.isFreeUser) {
            layoutParams?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_SECURE }
        }
        alertDialog!!.window?.attributes = layoutParams
    }

    override fun showDialog(
        title: String?, message: String?, confirm: String?,
        confirmListener: DialogInterface.OnClickListener?,
    ) {
        showAlertDialog(title, message, confirm, confirmListener, null, null)
    }

    /**
     * list is an array resource id; the dialog has no buttons and closes when an item is picked.
     */
    override fun showListDialog(title: String?, list: Int, listener: DialogInterface.OnClickListener?) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        alertDialog = builder.setItems(list, listener)
            .create()
        alertDialog!!.show()
        val layoutParams = alertDialog!!.window?.attributes
        layoutParams?.width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
        layoutParams?.gravity = Gravity.CENTER
        if (UserSession.isFreeUser) {
            layoutParams?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_SECURE }
        }
        alertDialog!!.window?.attributes = layoutParams
    }

    /**
     * The order matters: super first, then FLAG_SECURE before any content, layout and content
     * stub, cutout handling, presenter attach, status bar, and finally initViews before initData,
     * so subclasses can rely on their views existing when initData runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UserSession.isFreeUser) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        mContext = this
        // A valid toolbar title selects activity_base with tb_toolbar as the support action bar;
        // an empty or "null" title selects activity_base_upload, which has no action bar setup.
        if (isValidText(getToolbarTitle())) {
            initLayout()
            setContentView(R.layout.activity_base)
            findViewById<Toolbar>(R.id.tb_toolbar).title = ""
            setSupportActionBar(findViewById(R.id.tb_toolbar))
            // This branch inflates the stub only for a positive id, whereas the other branch
            // inflates for any non-zero id.
            if (getStubLayoutId() > 0) {
                findViewById<ViewStub>(R.id.base_viewstub).setLayoutResource(getStubLayoutId())
                contentStubView = findViewById<ViewStub>(R.id.base_viewstub).inflate()
            }
            findViewById<TextView>(R.id.tv_toolbar_title).text = getToolbarTitle()
        } else {
            initLayout()
            setContentView(R.layout.activity_base_upload)
            if (getStubLayoutId() != 0) {
                val viewStub = findViewById<ViewStub>(R.id.base_view_stub)
                viewStub.setLayoutResource(getStubLayoutId())
                contentStubView = viewStub.inflate()
            }
        }
        //支持显示到刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android P and above the window is made fullscreen and allowed to draw into the
            // short-edge display cutout.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        //注册MVP
        mBaseActivityPresenter.attachView(this)
        //控制状态栏颜色
        setupStatusBar()
        //开始创建视图
        initViews()
        initData(savedInstanceState)
    }

    override fun onDestroy() {
        // super runs first; the loading dialog is then dismissed directly, and ImmersionBar is
        // released for this activity.
        super.onDestroy()
        if (isLoadingShowing()) {
            //页面已销毁，hideLoading 不再生效，这里直接关闭
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }
        ImmersionBar.with(this).destroy()
        if (contentStubView != null) {
            if (contentStubView is ViewGroup) {
                releaseViewTree((contentStubView as ViewGroup))
            }
        }
    }

    /**
     * 初始化视图，拓展点
     */
    open fun initViews() {}
    /**
     * Layout id for the content stub; returning 0 leaves the stub uninflated and contentStubView
     * null.
     */
    abstract fun getStubLayoutId(): Int
    /**
     * 初始化布局，子类可拓展此方法
     */
    open fun initLayout() {}

    /**
     * 开始加载数据
     *
     * @param bundle savedBundle
     */
    abstract fun initData(bundle: Bundle?)

    override val activity: Activity?
        get() = this@BaseActivity

    /***
     * 显示列表对话框
     */
    override fun showItemsDialog(
        title: String?,
        itemsList: Array<String>,
        listener: DialogInterface.OnClickListener?,
    ) {
        // Same dialog flow as showListDialog, but the items come from a string array instead of an
        // array resource.
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        if (isValidText(title)) {
            builder.setTitle(title)
        }
        alertDialog = builder.setItems(itemsList, listener)
            .create()
        alertDialog!!.show()
        val layoutParams = alertDialog!!.window?.attributes
        layoutParams?.width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
        layoutParams?.gravity = Gravity.CENTER
        if (UserSession.isFreeUser) {
            layoutParams?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_SECURE }
        }
        alertDialog!!.window?.attributes = layoutParams
    }

    protected val activityName: String
        get() {
            // The fully qualified class name, used as the tag in logDebug.
            return javaClass.name
        }

    /**
     * 应用响应的 api 错误
     *
     * @param errorMsg 出错的 api
     */
    override fun onApiError(errorMsg: String) {
        // A failed user-detail request removes the stored current user id, so the app stops
        // treating that user as logged in.
        if (errorMsg == "nice-finevideo-service/api/user/detail") { //用户信息获取失败，清除本地用户id
            PreferenceStore.remove(AppConfig.currentUserIdKey)
        }
        logDebug("*** main errorMsg = $errorMsg")
    }

    /**
     * 配置、字体、登录等请求成功后的处理
     */
    override fun onTaskSuccess(taskUrl: String, key: String, result: HttpResult<*>) {
        // Results are dispatched by request URL, and the key selects which config the response
        // belongs to.
        if (taskUrl == ConfigApi.getConfigValueUrl()) {
            val response = result.data as GetConfigResponse
            // Only CLOUD_STORAGE_CONFIG_KEY is handled here; optString stores an empty string for
            // a missing field, and invalid JSON is caught, so nothing is stored when the object
            // cannot be built.
            if (isValidText(response.value) && key == "CLOUD_STORAGE_CONFIG_KEY") {
                try {
                    val configJsonObject = JSONObject(response.value)
                    PreferenceStore.putString("aliyunDomain", configJsonObject.optString("aliyunDomain"))
                    PreferenceStore.putString("aliyunPrefix", configJsonObject.optString("aliyunPrefix"))
                    PreferenceStore.putString("aliyunEndPoint", configJsonObject.optString("aliyunEndPoint"))
                    PreferenceStore.putString("aliyunAccessKeyId", configJsonObject.optString("aliyunAccessKeyId"))
                    PreferenceStore.putString("aliyunAccessKeySecret", configJsonObject.optString("aliyunAccessKeySecret"))
                    PreferenceStore.putString("aliyunBucketName", configJsonObject.optString("aliyunBucketName"))
                } catch (e: Exception) {
                    //配置解析失败时忽略
                }
            }
        } else if (taskUrl == ConfigApi.getNewConfigUrl()) {
            val response = result.data as ConfigResponse
            if (isValidText(response.value)) {
                try {
                    // The value is itself a JSON string, parsed into NewConfig; parse errors are
                    // swallowed, and unknown keys are ignored.
                    val config = Gson().fromJson(response.value, NewConfig::class.java)
                    when (key) {
                        "HIDE_DETAIL_UPGRADE_VIP" -> {
                            //当前渠道和版本在忽略列表中时，弹窗开关取反
                            var ignored = false
                            if (hasItems(config.ignore)) {
                                val channel = ChannelManager.getChannel(mContext)
                                val versionCode = DeviceInfo.getVersionCode()
                                val ignoreList = config.ignore!!
                                // An entry matches only when both its versionCode and its channel
                                // equal the running build's values.
                                ignored = ignoreList.any {
                                    it.versionCode == versionCode && it.channel.toString() == channel
                                }
                            }
                            // A match inverts vipAlert; for example, vipAlert = true with a
                            // matching entry stores showDetailVipDialog = false.
                            if (ignored) {
                                PreferenceStore.putBoolean("showDetailVipDialog", !config.vipAlert)
                            } else {
                                PreferenceStore.putBoolean("showDetailVipDialog", config.vipAlert)
                            }
                        }
                        "SHARE_PATH" -> if (isValidText(config.sharePath)) {
                            // SHARE_PATH and ANDROID_INTEGRAL_RULE are stored under their own key,
                            // and only when the field has valid text.
                            PreferenceStore.putString(key, config.sharePath!!)
                        }
                        "ANDROID_INTEGRAL_RULE" -> if (isValidText(config.date)) {
                            PreferenceStore.putString(key, config.date!!)
                        }
                    }
                } catch (e: Exception) {
                    //配置解析失败时忽略
                }
            }
        } else if (taskUrl == "nice-finevideo-service/api/fontinfo/list") {
            val response = result.data as TextFontResponse
            // The list and today's date are written together, so checkTextFontList skips reloading
            // for the rest of the day.
            if (hasItems(response.fontInfoList)) {
                PreferenceStore.putObject("textFontList", response)
                val curDate = DateTimeUtils.formatTimestamp(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en)
                PreferenceStore.putString("fontRequestDate", curDate)
            }
        } else if (taskUrl == "nice-finevideo-service/api/user/detail") {
            val data = result.data as LoginResponse
            val accessToken = PreferenceStore.getString(AppConfig.userTokenKey)
            val userId = PreferenceStore.getString(AppConfig.currentUserIdKey)
            // The locally stored token and user id overwrite whatever the response carried before
            // the session is saved.
            data.accessToken = accessToken
            data.userId = userId
            UserSession.saveLoginResponse(data)
        } else if (taskUrl == "nice-finevideo-service/api/login/") {
            val response = result.data as LoginResponse
            // After a login the response is saved, the register type is stored, and event 10002 is
            // posted on EventBus2.
            UserSession.saveLoginResponse(response, true, true)
            PreferenceStore.putInt("KEY_REGISTER_TYPE", response.registerType)
            EventBus2.getDefault().post(Event<Any>(10002))
        }
    }

    override fun isListEmpty(list: List<*>?): Boolean {
        return list == null || list.isEmpty()
    }

    override fun hasItems(list: List<*>?): Boolean {
        return list != null && list.isNotEmpty()
    }

    override fun isNullText(text: String?): Boolean {
        // The literal string "null" counts as empty, as well as null and "".
        return TextUtils.isEmpty(text) || "null" == text
    }

    override fun isValidText(text: String?): Boolean {
        return !isNullText(text)
    }

    override fun getTextString(textView: TextView): String {
        return textView.text?.trim().toString()
    }

    override fun startActivityForResultIntent(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun startIntentAndFinish(intent: Intent, finishSelf: Boolean) {
        // Goes through mContext, so this needs onCreate to have run first.
        startActivityWithContext(intent)
        if (finishSelf) {
            finish()
        }
    }

    override fun startActivityWithContext(intent: Intent) {
        mContext.startActivity(intent)
    }

    override fun startActivityForResultClass(cls: Class<*>, requestCode: Int) {
        startActivityForResult(Intent(this, cls), requestCode)
    }

    override fun startActivityClass(cls: Class<*>) {
        mContext.startActivity(Intent(this, cls))
    }

    /**
     * 打开应用详情设置页
     */
    protected fun openAppDetailSettings() {
        // Opens the system detail page for this package, for example so the user can grant
        // permissions that were denied.
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    }

    /**
     * 使用系统浏览器打开链接
     */
    fun openBrowser(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent("android.intent.action.VIEW", uri)
        // When no activity can handle the URL, a toast is shown instead of starting the intent.
        if (intent.resolveActivity(packageManager) != null) {
            logDebug("componentName = " + intent.resolveActivity(packageManager).className)
            startActivity(intent)
        } else {
            showToastResource(R.string.toast_no_default_browser)
        }
    }

    fun toH5Page(url: String, title: String, navigationStatus: Boolean = true) {
        LogUtil.d("*** 当前跳转链接是：$url")
        // Passes the URL, title and navigation flag as extras to CommonWebActivity.
        val intent = Intent(mContext, CommonWebActivity::class.java)
        intent.putExtra("h5Url", url)
        intent.putExtra("h5Title", title)
        intent.putExtra("h5NavigationStatus ", navigationStatus)
        startActivityWithContext(intent)
    }

    fun toH5Page(url: String, navigationStatus: Boolean = true) {
        LogUtil.d("*** 当前跳转链接是：$url")
        val intent = Intent(mContext, CommonWebActivity::class.java)
        intent.putExtra("h5Url", url)
        intent.putExtra("h5NavigationStatus ", navigationStatus)
        startActivityWithContext(intent)
    }

    /**
     * Same extras as toH5Page plus common_h5_need_result = true, started for a result with
     * requestCode.
     */
    fun toH5PageForResult(url: String, title: String, requestCode: Int, navigationStatus: Boolean = true) {
        LogUtil.d("*** 当前跳转链接是：$url")
        val intent = Intent(mContext, CommonWebActivity::class.java)
        intent.putExtra("h5Url", url)
        intent.putExtra("h5Title", title)
        intent.putExtra("common_h5_need_result", true)
        intent.putExtra("h5NavigationStatus ", navigationStatus)
        startActivityForResultIntent(intent, requestCode)
    }

    /**
     * 显示提示语信息对话框
     */
    override fun showMessageDialog(
        message: String?, text: String?,
        listener: DialogInterface.OnClickListener?,
    ) {
        // A dialog with no title and a single button labelled with text.
        showAlertDialog(null, message, text, listener, null, null)
    }

    override fun showConfirmWithListener2(
        title: String?, message: String?,
        listener: DialogInterface.OnClickListener?,
    ) {
        showAlertDialog(title, message, getString(R.string.confirm), listener, null, null)
    }

    /**
     * 获取title
     */
    protected abstract fun getToolbarTitle(): String?

    fun saveSetting(key: String?, value: String?) {
        // The presenter is called only when both the key and the value are valid text; otherwise
        // nothing is sent.
        if (isValidText(key) && isValidText(value)) {
            mBaseActivityPresenter.shareLucky(key, value)
        }
    }

    fun deleteOauth(media: SHARE_MEDIA?) {
        // The null listener means the result of removing the authorisation is not reported back.
        UMShareAPI.get(this).deleteOauth(this, media, null)
    }

    override fun showConfirmMessage(message: String?, listener: DialogInterface.OnClickListener?) {
        showAlertDialog(null, message, getString(R.string.confirm), listener,
            null, null)
    }

    override fun showCancelableDialog(
        message: String?,
        confirm: String?,
        confirmListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnClickListener?,
    ) {
        // Uses the standard cancel label, so the dialog always shows two buttons.
        showAlertDialog(null, message, confirm, confirmListener,
            getString(R.string.cancel), cancelListener)
    }

    override fun showDialogWithButtons(
        message: String?, confirm: String?,
        confirmListener: DialogInterface.OnClickListener?,
        cancel: String?,
        cancelListener: DialogInterface.OnClickListener?,
    ) {
        showAlertDialog(null, message, confirm, confirmListener, cancel,
            cancelListener)
    }

    override fun showConfirmDialogWithCancel(title: String?, message: String?,
                                             confirmListener: DialogInterface.OnClickListener?,
                                             cancelListener: DialogInterface.OnClickListener?) {
        showAlertDialog(title, message, getString(R.string.confirm), confirmListener,
            getString(R.string.cancel), cancelListener)
    }

    override fun showItemsList(itemsList: Array<String>, listener: DialogInterface.OnClickListener?) {
        showItemsDialog(null, itemsList, listener)
    }

    override fun showItemsDialogRes(list: Int, listener: DialogInterface.OnClickListener?) {
        showListDialog(null, list, listener)
    }

    /**
     * 交给 onAdShow 处理广告数据
     */
    override fun showAdInfo(adInfo: AdInfo?, success: Boolean) {
        // End point of showAd: subclasses react by overriding onAdShow, whose base version does
        // nothing.
        onAdShow(adInfo, success, null)
    }
}
