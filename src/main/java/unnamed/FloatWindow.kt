package unnamed

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.lzf.easyfloat.data.FloatConfig

/**
 * A system float window (over other apps) built from a FloatConfig: the config's layout is added to
 * the WindowManager at its gravity and offset, and the result is reported to the config's callbacks
 * and to the create listener.
 */
class FloatWindow(private val context: Context, var config: FloatConfig) {

    interface CreateListener {
        fun onCreated(success: Boolean)
    }

    /**
     * Set in setCreateListener before view, so dismiss touches it only once a window exists.
     */
    lateinit var windowManager: WindowManager
    lateinit var layoutParams: WindowManager.LayoutParams
    /**
     * The FrameLayout added to the window manager, not the inflated layout; null before adding and
     * after dismiss.
     */
    var view: View? = null

    /** Creates the window now and tells the listener whether it was added. */
    fun setCreateListener(listener: CreateListener) {
        val layoutId = config.layoutId
        // Without a layout nothing is created, and the failure goes to every callback.
        if (layoutId == null) {
            fail("No layout exception. You need to set up the layout file.", listener)
            return
        }
        try {
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            layoutParams = WindowManager.LayoutParams().apply {
                // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is
                // refused there.
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    @Suppress("DEPRECATION")
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                format = PixelFormat.RGBA_8888
                gravity = config.gravity
                // The window takes no key focus, and touches outside it reach what is beneath.
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                x = config.offsetPair.first
                y = config.offsetPair.second
            }
            val root = FrameLayout(context)
            // Inflated against root for its layout params, then attached by hand.
            val content = LayoutInflater.from(context).inflate(layoutId, root, false)
            root.addView(content)
            // Added even when hidden, so setVisibility can show it later.
            root.visibility = if (config.needShow) View.VISIBLE else View.GONE
            // Throws when overlay permission is missing; the catch below reports that as a
            // failure.
            windowManager.addView(root, layoutParams)
            // Set only after addView succeeds, so a failed add leaves nothing for dismiss to
            // remove.
            view = root
            config.invokeView?.invoke(content)
            config.callbacks?.onResult(true, null, content)
            config.floatCallbacks?.listener?.createdCallback?.invoke(true, null, content)
            listener.onCreated(true)
        } catch (e: Exception) {
            // A throw from any callback above also lands here.
            fail(e.message ?: "Create float window failed.", listener)
        }
    }

    private fun fail(msg: String, listener: CreateListener) {
        config.callbacks?.onResult(false, msg, null)
        config.floatCallbacks?.listener?.errorCallback?.invoke(false, msg, null)
        Logger.e(msg)
        listener.onCreated(false)
    }

    /** Shows or hides the window; needShow is kept in the config as the window's wish to be shown. */
    fun setVisibility(visibility: Int, needShow: Boolean = true) {
        // Before a window exists this does nothing, and needShow stays unchanged.
        val root = view ?: return
        config.needShow = needShow
        root.visibility = visibility
    }

    /** Removes the window from the screen and from EasyFloatManager. */
    fun dismiss(force: Boolean = false) {
        val root = view
        if (root != null) {
            try {
                // removeViewImmediate tears the window down before returning; removeView may
                // finish later.
                if (force) windowManager.removeViewImmediate(root) else windowManager.removeView(root)
            } catch (e: Exception) {
                Logger.e(e.message ?: "dismiss failed")
            }
        }
        // Cleared even when removal threw, so a later dismiss does not try again.
        view = null
        EasyFloatManager.removeWindow(config.floatTag)
    }
}
