/*
 * Shows the soft keyboard for an EditText inside a floating window and later gives the window's
 * focus back. showKeyboard clears the window's not-focusable flag so it can take input, then asks
 * InputMethodManager to show the keyboard after a 100 ms delay on the main looper.
 * releaseWindowFocus sets not-focusable again. attachTouchListener triggers showKeyboard on each
 * ACTION_DOWN touch of the field. EasyFloatManager looks up the window by tag; if it returns null,
 * the layout step is skipped, but showKeyboard still requests the keyboard.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object KeyboardHelper {
    /**
     * 键盘唤起
     */
    @JvmOverloads
    @JvmStatic
    fun showKeyboard(editText: EditText, tag: String? = null) {
        EasyFloatManager.getWindow(tag)?.let {
            // Assigning rather than or-ing replaces every existing flag, so FLAG_NOT_FOCUSABLE is
            // dropped and the window can take focus.
            it.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            it.windowManager.updateViewLayout(it.view, it.layoutParams)
        }

        Handler(Looper.getMainLooper()).postDelayed({
            showInputMethod(editText)
        }, 100)
    }


    /**
     * 释放焦点
     */
    @JvmOverloads
    @JvmStatic
    fun releaseWindowFocus(tag: String? = null) =
        EasyFloatManager.getWindow(tag)?.let {
            it.layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            it.windowManager.updateViewLayout(it.view, it.layoutParams)
        }

    /**
     * 唤起输入法。
     * @param view 接受输入法输入的view
     */
    private fun showInputMethod(view: EditText) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE).let {
            // The nullable cast yields null when the service is missing, and then showSoftInput is
            // skipped.
            it as InputMethodManager?
        }?.showSoftInput(view, 0)
    }

    /**
     * 触摸监听提供键盘展示
     *
     * @param view     接受输入法输入的view
     * @param tag      浮窗标签
     * @param touchView 被触摸的view
     * @param event    触摸事件
     * @return 是否消费触摸事件
     */
    private fun onTouchShowKeyboard(
        view: EditText,
        tag: String?,
        touchView: View,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            showKeyboard(view, tag)
        }
        //对于触摸事件不消费
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attachTouchListener(editText: EditText, tag: String? = null) {
        editText.setOnTouchListener { view, event -> onTouchShowKeyboard(editText, tag, view, event) }
    }
}
