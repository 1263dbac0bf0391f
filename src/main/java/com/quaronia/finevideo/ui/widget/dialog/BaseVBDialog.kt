/*
 * Provides a dialog base whose content comes from a view binding of the subclass's generic type
 * instead of a layout id. The binding is made lazily by reflection on first use. onCreate then
 * sets its root as content, styles the window, calls initView and wires the confirm and close
 * buttons. Here the with setters return Unit, so they cannot be chained, while the safe show and
 * dismiss checks match BaseDialog.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding
import com.quaronia.finevideo.R
import io.reactivex.functions.Consumer
import java.lang.reflect.ParameterizedType
import unnamed.UserSession

/**
 * 使用ViewBinding的BaseDialog
 */
abstract class BaseVBDialog<VB : ViewBinding>(private val activity: Activity) :
    AppCompatDialog(activity) {

    // 通过反射调用泛型参数VB的inflate方法创建binding
    private val bindingLazy = lazy {
        // The type argument is read from the direct superclass, so a concrete dialog must extend
        // BaseVBDialog<SomeBinding> directly. An intermediate generic class or a raw subclass
        // makes one of these casts throw.
        val typeArguments =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        val mClass = typeArguments[0] as Class<*>
        val method = mClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // The generated inflate(LayoutInflater) is static, so reflection ignores the receiver
        // passed here, and the dialog's own inflater builds the views.
        method.invoke(this, layoutInflater) as VB
    }

    /**
     * The first read, normally in onCreate, runs the reflective inflate, and every later read
     * returns that same binding.
     */
    protected val binding: VB by bindingLazy

    var confirmListener: View.OnClickListener? = null
    private var closeCallback: Consumer<Boolean>? = null
    /**
     * When true, the confirm and close buttons dismiss the dialog after their callbacks run.
     */
    private var autoDismiss = true

    abstract fun initView(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupWindow()
        initView(binding.root)
        // Runs after initView, so a click listener set on dialog_commit_btn or dialog_close_btn in
        // initView is overwritten.
        bindButtons()

        //禁止截图
        if (UserSession.isFreeUser) {
            // The secure flag blocks screen capture of this dialog only for free users.
            window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    open fun getYOffset(): Int = 0

    private fun bindButtons() {
        // 尝试绑定提交/确认按钮
        findViewById<View>(R.id.dialog_commit_btn)?.apply {
            setOnClickListener { v ->
                confirmListener?.onClick(v)
                if (autoDismiss) dismissSafely()
            }
        }
        // 尝试绑定关闭按钮
        findViewById<View>(R.id.dialog_close_btn)?.apply {
            setOnClickListener { v ->
                closeCallback?.accept(true)
                if (autoDismiss) dismissSafely()
            }
        }
    }

    fun withConfirmListener(clickListener: View.OnClickListener) {
        this.confirmListener = clickListener
    }

    fun withCloseCallback(clickListener: Consumer<Boolean>) {
        this.closeCallback = clickListener
    }

    fun withAutoDismiss(value: Boolean) {
        this.autoDismiss = value
    }

    fun showSafely() {
        if (!isShowing && !(activity.isFinishing || activity.isDestroyed)) {
            show()
        }
    }

    fun dismissSafely() {
        if (isShowing && !(activity.isFinishing || activity.isDestroyed)) {
            dismiss()
        }
    }

    open fun setupWindow() {
        window!!.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                y = getYOffset()
            }
        }
    }
}
