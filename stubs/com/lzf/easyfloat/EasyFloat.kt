// Stand-in for EasyFloat 2.x's EasyFloat: a float is the given layout added on top of the activity's content
// (android.R.id.content), placed by gravity plus offsets, draggable, settling at a side per SidePattern, and
// kept under its tag until dismissed or until its activity is destroyed.
package com.lzf.easyfloat

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.interfaces.OnFloatCallbacks
import java.util.concurrent.ConcurrentHashMap

class EasyFloat {

    companion object {
        private const val DEFAULT_TAG = "default"

        private val floats = ConcurrentHashMap<String, FloatHolder>()

        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)

        /** Whether a float with this tag (or the untagged one) is on screen. */
        @JvmStatic
        @JvmOverloads
        fun isShow(tag: String? = null): Boolean =
            floats[tag ?: DEFAULT_TAG]?.root?.visibility == View.VISIBLE

        /** Removes the float with this tag (or the untagged one), if any. */
        @JvmStatic
        @JvmOverloads
        fun dismiss(tag: String? = null, force: Boolean = false) {
            // force is ignored in this stub, which has no exit animation; in EasyFloat a forced
            // dismiss removes the float without playing its exit animation.
            floats.remove(tag ?: DEFAULT_TAG)?.remove()
        }

        internal fun create(activity: Activity, config: FloatConfig) {
            val tag = config.floatTag ?: DEFAULT_TAG
            config.floatTag = tag
            val layoutId = config.layoutId
            val failure = when {
                floats.containsKey(tag) -> "Tag exception. You need to set different EasyFloat tag."
                layoutId == null -> "No layout exception. You need to set up the layout file."
                activity.isFinishing || activity.isDestroyed -> "Activity is finishing."
                else -> null
            }
            if (failure != null) {
                config.callbacks?.onResult(false, failure, null)
                config.floatCallbacks?.listener?.errorCallback?.invoke(false, failure, null)
                return
            }
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            val root = FloatLayout(activity, config)
            val view = LayoutInflater.from(activity).inflate(layoutId!!, root, false)
            root.addView(view)
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, config.gravity
            )
            root.translationX = config.offsetPair.first.toFloat()
            root.translationY = config.offsetPair.second.toFloat()
            root.visibility = if (config.needShow) View.VISIBLE else View.GONE
            // The float becomes a child of the activity's content view here, so it lies in the
            // activity's own view tree; EasyFloat instead adds each float through the
            // WindowManager as a window of its own.
            content.addView(root, lp)
            val holder = FloatHolder(activity, root, tag)
            floats[tag] = holder
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(holder)
            config.invokeView?.invoke(view)
            config.callbacks?.onResult(true, null, view)
            config.floatCallbacks?.listener?.createdCallback?.invoke(true, null, view)
        }
    }

    class Builder(private val activity: Activity) {
        private val config = FloatConfig()

        fun setTag(floatTag: String?): Builder = apply { config.floatTag = floatTag }

        /** The float's layout; invokeView gets the inflated view before it is shown. */
        @JvmOverloads
        fun setLayout(layoutId: Int, invokeView: ((View) -> Unit)? = null): Builder = apply {
            config.layoutId = layoutId
            config.invokeView = invokeView
        }

        fun setSidePattern(sidePattern: SidePattern): Builder = apply { config.sidePattern = sidePattern }

        /** Placed by gravity in the activity's content, then moved by the offsets (pixels). */
        @JvmOverloads
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0): Builder = apply {
            config.gravity = gravity
            config.offsetPair = Pair(offsetX, offsetY)
        }

        fun setDragEnable(dragEnable: Boolean): Builder = apply { config.dragEnable = dragEnable }

        fun registerCallbacks(callbacks: OnFloatCallbacks): Builder = apply { config.callbacks = callbacks }

        fun registerCallback(builder: FloatCallbacks.Listener.() -> Unit): Builder = apply {
            config.floatCallbacks = FloatCallbacks().apply { registerListener(builder) }
        }

        fun show() {
            create(activity, config)
        }
    }

    private class FloatHolder(val activity: Activity, val root: View, val tag: String) : LifecycleEventObserver {
        fun remove() {
            (activity as? LifecycleOwner)?.lifecycle?.removeObserver(this)
            (root.parent as? ViewGroup)?.removeView(root)
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (floats[tag] === this) floats.remove(tag)
                remove()
            }
        }
    }

    /** Passes taps to its content; a move beyond the touch slop drags the whole float instead. */
    private class FloatLayout(context: Context, private val config: FloatConfig) : FrameLayout(context) {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var lastX = 0f
        private var lastY = 0f
        private var dragging = false

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            if (!config.dragEnable) return false
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.rawX; downY = ev.rawY; lastX = ev.rawX; lastY = ev.rawY
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (Math.abs(ev.rawX - downX) > touchSlop || Math.abs(ev.rawY - downY) > touchSlop) {
                        dragging = true
                    }
                }
            }
            return dragging
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (!config.dragEnable) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX; lastY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    translationX += event.rawX - lastX
                    translationY += event.rawY - lastY
                    lastX = event.rawX; lastY = event.rawY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                    if (config.sidePattern == SidePattern.RESULT_HORIZONTAL) settleToSide()
                }
            }
            return true
        }

        private fun settleToSide() {
            val parentView = parent as? View ?: return
            val centerX = left + translationX + width / 2f
            val target = if (centerX < parentView.width / 2f) -left.toFloat() else (parentView.width - right).toFloat()
            ValueAnimator.ofFloat(translationX, target).apply {
                duration = 200
                addUpdateListener { translationX = it.animatedValue as Float }
                start()
            }
        }
    }
}
