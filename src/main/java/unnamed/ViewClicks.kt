package unnamed

import android.view.View

/**
 * Sets a click listener that ignores a tap coming less than intervalMillis after the last one
 * it let through, so a quick double tap runs the action once.
 */
fun View.setDebouncedClick(intervalMillis: Long, action: (View) -> Unit) {
    // Kept per call, so each view has its own timer; 0 lets the first tap through.
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        // With 1000 ms, taps at t, t+400 and t+1100 run the action at t and t+1100 only.
        if (now - lastClickTime >= intervalMillis) {
            lastClickTime = now
            action(it)
        }
    }
}

/**
 * setDebouncedClick with the usual one-second gap.
 */
fun View.clickThrottle(action: (View) -> Unit) = setDebouncedClick(1000L, action)
