package unnamed

/**
 * Told which denied permissions can still be explained to the user; it may answer through
 * [RationaleScope.showRequestReasonDialog].
 */
fun interface RationaleCallback {
    /**
     * The callback may pass deniedList, or part of it, to showRequestReasonDialog.
     */
    fun showRationale(scope: RationaleScope, deniedList: MutableList<String>)
}
