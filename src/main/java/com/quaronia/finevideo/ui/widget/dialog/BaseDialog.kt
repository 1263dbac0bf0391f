/*
 * Serves as the base for dialogs tied to an Activity, where subclasses supply a layout id and an
 * initView hook. onCreate inflates that layout, styles the window, runs initView and then wires
 * the optional confirm and close buttons by fixed ids. The with setters return this for chaining
 * and store the listener, callback and auto-dismiss flag that those buttons read. showSafely and
 * dismissSafely skip the call when the dialog is already in that state or the activity is
 * finishing or destroyed.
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
import com.quaronia.finevideo.R
import io.reactivex.functions.Consumer
import unnamed.UserSession

abstract class BaseDialog(private val activity: Activity) : AppCompatDialog(activity) {

    var confirmListener: View.OnClickListener? = null
    /**
     * It receives true only when the dialog_close_btn view is tapped, and no other dismissal calls
     * it.
     */
    private var closeCallback: Consumer<Boolean>? = null
    /**
     * When true, the confirm and close buttons dismiss the dialog after their callbacks run. When
     * false, the caller must dismiss it.
     */
    private var autoDismiss = true

    abstract fun initView(view: View)

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout id of 0 skips all setup, which leaves the dialog with no content, window
        // styling or button bindings.
        if (getLayoutId() != 0) {

            val view = LayoutInflater.from(context).inflate(getLayoutId(), null)
            setContentView(view)
            setupWindow()
            initView(view)
            // Runs after initView, so any click listener a subclass puts on dialog_commit_btn or
            // dialog_close_btn in initView is replaced here.
            bindButtons()
            //禁止截图
            if (UserSession.isFreeUser) {
                // FLAG_SECURE blocks screenshots and screen recording of this window, and it is
                // set for free users only.
                window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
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

    fun withConfirmListener(clickListener: View.OnClickListener): BaseDialog {
        this.confirmListener = clickListener
        return this
    }

    fun withCloseCallback(clickListener: Consumer<Boolean>): BaseDialog {
        this.closeCallback = clickListener
        return this
    }

    fun withAutoDismiss(value: Boolean): BaseDialog {
        this.autoDismiss = value
        return this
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
                // getYOffset is read once, while onCreate sets up the window, so later changes to
                // its value do not move an already created dialog.
                y = getYOffset()
            }
        }
    }
}
