package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Keeps an activity's content above the soft keyboard where adjustResize does not take effect
 * (full-screen / immersive status bar windows with a WebView): on each layout pass the content
 * view's height is set to the visible window height, so inputs in an H5 page stay visible.
 * Constructing it attaches the listener for the activity's lifetime.
 */
class ActivityHelper(activity: Activity) {
    /**
     * Null when the content frame has no child; the helper then does nothing.
     */
    private val contentChild: View? =
        activity.findViewById<FrameLayout>(android.R.id.content)?.getChildAt(0)
    /**
     * Zero, so the first layout pass always applies.
     */
    private var usableHeightPrevious = 0

    init {
        contentChild?.viewTreeObserver?.addOnGlobalLayoutListener { resizeChild() }
    }

    private fun resizeChild() {
        val child = contentChild ?: return
        val rect = Rect()
        child.getWindowVisibleDisplayFrame(rect)
        // The bottom of the visible frame: the window height minus the keyboard.
        val usableHeightNow = rect.bottom
        // Stop when nothing changed. requestLayout starts another layout pass, and without this
        // each pass would trigger the next.
        if (usableHeightNow == usableHeightPrevious || usableHeightNow <= 0) return
        val params = child.layoutParams ?: return
        // The root view's height includes the part the keyboard covers.
        val sansKeyboard = child.rootView.height
        val keyboardHeight = sansKeyboard - usableHeightNow
        // A difference above a quarter of the screen means the keyboard is up.
        params.height = if (keyboardHeight > sansKeyboard / 4) usableHeightNow else FrameLayout.LayoutParams.MATCH_PARENT
        child.requestLayout()
        usableHeightPrevious = usableHeightNow
    }
}
