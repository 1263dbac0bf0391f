/*
 * Int status constants held in the interface's companion, so callers read them as
 * StatusCodes.STATUS_LOADED and similar.
 */
package unnamed

interface StatusCodes {

    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_LOADING = 2
        const val STATUS_LOADED = 3
        const val STATUS_FAILED = 4
        const val STATUS_SHOWN = 5
    }
}
