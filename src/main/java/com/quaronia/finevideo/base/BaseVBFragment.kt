/*
 * A base fragment built on the Fragmentation library: the subclass inflates the binding, and the
 * ViewModel is made by reflection from the second type argument. onLazyInitView runs initData
 * once. onSupportVisible reapplies the status bar and, after that first load, calls
 * onResumeVisible. Most helpers forward to the host when it is a BaseActivity. Otherwise they do
 * nothing or return null or false. The host is captured in onAttach.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.LoadingDialog
import me.yokeyword.fragmentation.SupportFragment
import top.zibin.luban.OnCompressListener
import java.lang.reflect.ParameterizedType

/**
 * ViewBinding MVVM Fragment基类
 * 使用泛型结合ViewBinding减少模板代码
 * 支持自动查找ViewModel
 */
abstract class BaseVBFragment<VB : ViewBinding, VM : ViewModel> : SupportFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws, which isBindingInitialized lets callers
     * check.
     */
    protected lateinit var binding: VB

    /**
     * Set in onAttach; every forwarding helper tests this field.
     */
    private var activity: Activity? = null

    protected val viewModel: VM by lazy {
        // Index 1 is VM; the fragment must extend this class directly with concrete types. The
        // instance is scoped to this fragment.
        val viewModelClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[viewModelClass]
    }

    /**
     * Built on the first getActivityViewModel call and scoped to the host activity, so fragments
     * of one activity share the same instances.
     */
    private lateinit var activityProvider: ViewModelProvider

    /**
     * Stays true until onLazyInitView has run initData once; used to skip onResumeVisible on the
     * first onSupportVisible.
     */
    private var isFirstLoad = true

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun emptyHook() {}

    fun noOp() {}

    /**
     * Status bar setup reruns on every onSupportVisible call when needsStatusBar is true.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // 状态栏
        if (needsStatusBar()) {
            initStatusBar()
        }
        // onResumeVisible fires only after the first onLazyInitView, so initial data loading and later
        // refreshes stay separate.
        if (!isFirstLoad) {
            onResumeVisible()
        }
    }

    /**
     * 初始化状态栏
     */
    open fun initStatusBar() {
        // Unlike the activity there is no reset call; the status bar is transparent, and
        // keyboardEnable lets ImmersionBar adjust the layout for the soft keyboard.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // isFirstLoad flips only after initData returns.
        initData(savedInstanceState)
        isFirstLoad = false
    }

    /**
     * 非首次加载时由 onSupportVisible 调用，默认空实现
     */
    open fun onResumeVisible() {
    }

    fun getTextFromView(view: TextView): String? {
        // Returns null when the host is not a BaseActivity.
        return if (activity is BaseActivity) {
            (activity as BaseActivity).getTextString(view)
        } else null
    }

    fun isListEmpty(list: List<*>?): Boolean {
        // The returned value comes from the local check below: null or an empty list gives true.
        if (activity is BaseActivity) {
            (activity as BaseActivity).isListEmpty(list)
        }
        return list == null || list.isEmpty()
    }

    fun isTextEmpty(text: String?): Boolean {
        if (activity is BaseActivity) {
            (activity as BaseActivity).isNullText(text)
        }
        // The literal text "null" also counts as empty; "" and "null" give true, and " " gives
        // false.
        return TextUtils.isEmpty(text) || text == "null"
    }

    fun isLoadingShowing(): Boolean {
        return if (activity is BaseActivity) {
            (activity as BaseActivity).isLoadingShowing()
        } else false
    }

    fun isListNotEmpty(list: List<*>?): Boolean {
        if (activity is BaseActivity) {
            (activity as BaseActivity).hasItems(list)
        }
        // This mirrors isListEmpty: for example, listOf(1) gives true, while null or an empty list
        // gives false.
        return list != null && !list.isEmpty()
    }

    fun logMessage(log: String) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).logDebug(log)
        }
    }

    fun showToast(text: String) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showToast(text)
        }
    }

    fun showDefaultLoading() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showDefaultLoading()
        }
    }

    fun dismissLoading() {
        // Forwards to the host's hideLoading.
        if (activity is BaseActivity) {
            (activity as BaseActivity).hideLoading()
        }
    }

    protected open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        if (!::activityProvider.isInitialized) {
            // requireActivity throws if the fragment is not attached.
            activityProvider = ViewModelProvider(requireActivity())
        }
        return activityProvider[modelClass]
    }

    fun compressImage(imgPath: String, listener: OnCompressListener) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).compressImage(imgPath, listener)
        }
    }

    fun showLoadingText(text: String?) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showLoadingDialog(text)
        }
    }

    fun showLoadingCancelable(text: String?, cancelable: Boolean) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showLoading(text, cancelable)
        }
    }

    fun getLoadingDialog(): LoadingDialog? {
        if (activity is BaseActivity) {
            // Gives the host's dialog, or null when there is none or the host is not a
            // BaseActivity.
            return (activity as BaseActivity).loadingDialog
        }
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context must be an Activity, or the cast throws.
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is replaced on each onCreateView, so a recreated view gets a fresh one.
        binding = createBinding(inflater, container)
        return binding.root
    }

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    protected fun isBindingInitialized(): Boolean {
        return ::binding.isInitialized
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    /**
     * 通过宿主 BaseActivity 显示对话框
     * @param title 标题
     * @param message 内容
     * @param positiveText 确定按钮文本
     * @param positiveListener 确定按钮回调
     * @param negativeText 取消按钮文本
     * @param negativeListener 取消按钮回调
     */
    fun showAlertDialog(
        title: String?,
        message: String?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        // When the host is not a BaseActivity, no dialog is shown.
        if (activity is BaseActivity) {
            (activity as BaseActivity).showNonCancelableDialog(
                title,
                message,
                positiveText,
                positiveListener,
                negativeText,
                negativeListener
            )
        }
    }

    fun showToastRes(resId: Int) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showToastResource(resId)
        }
    }

    protected abstract fun initData(savedInstanceState: Bundle?)

    protected fun getResString(@StringRes resId: Int): String {
        // Uses the application instance, so it works even while the fragment is detached.
        return AppContext.instance.getString(resId)
    }

    fun showTip(text: String) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showToast(text)
        }
    }

    fun getAttachedActivity(): Activity? {
        return activity
    }

    /**
     * Returns the same field as getAttachedActivity; both give null before onAttach.
     */
    fun getHostActivity(): Activity? {
        return activity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the view tree being destroyed; keeping them would hand out
        // stale views after the view is recreated.
        clearViewCache()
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
            // While view is null, before onCreateView or after onDestroyView, this returns null
            // and caches nothing.
            view?.findViewById(id) ?: return null
        }
    }

    /**
     * 是否需要显示状态栏
     */
    open fun needsStatusBar(): Boolean = true
}
