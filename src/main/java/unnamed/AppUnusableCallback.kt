package unnamed

/**
 * A screen that asks whether the app may be used (service stopped, account logged out) before it goes on.
 * checkAppUnusable answers through onCheckResult: true means a blocking page (stop notice, logout hint) is shown.
 */
interface AppUnusableCallback {

    /** The answer of the check; by default it becomes the screen's ready state. */
    fun onCheckResult(shown: Boolean) {
        // Passed through unchanged: a shown blocking page (true) becomes the ready flag.
        onReadyChanged(shown)
    }

    /** The user went on past a blocking page (e.g. undid the logout), so the screen is usable again. */
    fun onContinue() {
        // Same as a check that showed no blocking page.
        onReadyChanged(false)
    }

    /** True while a blocking page stands in front of the screen. */
    fun onReadyChanged(isReady: Boolean)

    fun initListener()

    fun initObserver()
}
