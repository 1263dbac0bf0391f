package unnamed

/**
 * Click on the toolbar's navigation (back) icon.
 */
interface ToolbarNavigationListener {
    /**
     * Takes no argument, so one listener cannot tell which toolbar's icon was tapped.
     */
    fun onNavigationClick()
}
