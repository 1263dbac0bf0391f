package unnamed

/**
 * Told of a transfer's progress after each chunk, on the thread doing the transfer.
 */
abstract class ProgressCallback {
    /**
     * Runs on the transfer thread, so view updates must switch threads first.
     */
    abstract fun onProgress(p: ProgressInfo)
}
