/*
 * A base activity that builds its ViewBinding and ViewModel by reflection from the two type
 * arguments its concrete subclass passes in. onCreate sets the binding root as content and may
 * mark the window secure. On API 28 and up it also makes the layout full screen, then runs the
 * status bar, view, listener and data hooks. One LoadingDialog is reused between show calls and
 * dropped on dismiss. Back presses go through handleBack, and the toolbar home item goes to PO6.
 */
package com.quaronia.finevideo.base

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.LoadingDialog
import me.yokeyword.fragmentation.SupportActivity
import unnamed.UserSession
import java.lang.reflect.ParameterizedType

/**
 * ViewBinding MVVM Activity基类
 * 使用泛型结合ViewBinding减少模板代码
 * 支持自动查找ViewModel和ViewBinding
 */
abstract class BaseVBActivity<VB : ViewBinding, VM : ViewModel> : SupportActivity() {

    /**
     * A colour resource id, where 0 means unset and initStatusBar then uses white.
     */
    private var statusBarColor = 0

    /**
     * Filled by findCachedView and emptied only by clearViewCache.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    // 通过反射获取ViewBinding
    protected val binding: VB by lazy {
        // The cast needs genericSuperclass to be parameterized, so the concrete activity must
        // extend BaseVBActivity directly with concrete types; index 0 is VB.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        val method = type.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // inflate is static, so the receiver is ignored; the first access comes from
        // setContentView in onCreate.
        method.invoke(this, layoutInflater) as VB
    }

    // 通过反射获取ViewModel
    protected val viewModel: VM by lazy {
        val viewModelClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        // NewInstanceFactory needs VM to have a public no-argument constructor; the instance lives
        // in this activity's ViewModel store.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(viewModelClass)
    }

    private var loadingDialog: LoadingDialog? = null

    /**
     * 显示加载对话框
     */
    open fun showLoading(text: String?, canCancel: Boolean) {
        // Avoids attaching a dialog to a window that is going away.
        if (isFinishing || isDestroyed) return

        // The dialog is created once and reused; a new one is made only after dismissLoading has
        // cleared the reference.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }

        loadingDialog?.apply {
            setShowText(text)
            setCanCancel(canCancel)
            setCanCancelOnTouch(canCancel)
            // A call while the dialog is already showing only updates its text and cancel flags.
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * 隐藏加载对话框
     */
    open fun dismissLoading() {
        if (isFinishing || isDestroyed) return

        // The reference is cleared only when the dialog is showing, so the next showLoading builds
        // a fresh dialog.
        if (isLoadingShowing()) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * 检查加载对话框是否正在显示
     */
    open fun isLoadingShowing(): Boolean {
        return loadingDialog?.isShowing == true
    }

    /**
     * 显示加载对话框
     */
    open fun showLoading(text: String?, canCancel: Boolean, canCancelOnTouch: Boolean) {
        if (isFinishing || isDestroyed) return

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }

        loadingDialog?.apply {
            setShowText(text)
            setCanCancel(canCancel)
            // Unlike the two-argument version, tapping outside is controlled separately from
            // back-key cancel.
            setCanCancelOnTouch(canCancelOnTouch)
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * 显示默认加载对话框
     */
    open fun showDefaultLoading() {
        showLoading(getString(R.string.loading), true)
    }

    /**
     * 忽略系统字体缩放，固定为1.0
     */
    override fun getResources(): Resources? {
        val res = super.getResources()
        // For example, a user font scale of 1.3 is forced back to 1.0, so sp-sized text ignores
        // the system setting; the update runs only when the scale differs.
        if (res?.configuration?.fontScale != 1.0f) {
            val configuration = res?.configuration
            configuration?.fontScale = 1.0f
            res?.updateConfiguration(configuration, res.displayMetrics)
        }
        return res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 防录屏设置
        if (UserSession.isFreeUser) {
            // FLAG_SECURE blocks screenshots and screen recording of this window.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        setContentView(binding.root)

        // layoutInDisplayCutoutMode exists only from API 28 (P).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 全屏布局并隐藏状态栏
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)

            // 允许内容延伸到刘海区域
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }

        // Order matters: status bar, then views, listeners, then data, all after setContentView.
        initStatusBar()
        initView()
        initListener()
        initData()
    }

    // The back key goes through handleBack, so a subclass can step back inside the page first.
    override fun onBackPressedSupport() {
        handleBack()
    }

    open fun handleBack() {
        // The default falls through to SupportActivity's back handling.
        super.onBackPressedSupport()
    }

    /**
     * 初始化状态栏
     */
    open fun initStatusBar() {
        // By default getStatusBarColorRes returns this field, which is still 0 here, so white is
        // chosen unless a subclass overrides it.
        statusBarColor = getStatusBarColorRes()
        if (statusBarColor == 0) {
            statusBarColor = R.color.white
        }
        // reset drops earlier ImmersionBar settings for this activity before the new ones are
        // applied.
        ImmersionBar.with(this)
            .reset()
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(statusBarColor)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * 状态栏颜色资源，子类可重写；为0时使用白色
     */
    open fun getStatusBarColorRes(): Int {
        return statusBarColor
    }

    /**
     * 初始化视图
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 初始化监听，子类可重写
     */
    open fun initListener() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar state held for this activity.
        ImmersionBar.with(this).destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow is handled by PO6 and marked as consumed.
        if (item.itemId == android.R.id.home) {
            PO6()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 显示自定义文本的加载对话框
     */
    open fun showLoadingText(text: String?) {
        showLoading(text, true)
    }

    /**
     * 清除视图缓存
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 获取缓存的View
     */
    open fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The non-local return gives null without caching a missing id, so a later call looks
            // it up again; found views stay cached until cleared.
            findViewById<View>(id) ?: return null
        }
    }
}
