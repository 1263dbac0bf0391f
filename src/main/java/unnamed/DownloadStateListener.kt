package unnamed

/**
 * Tells whether a download (and save to the gallery) succeeded.
 */
fun interface DownloadStateListener {
    fun onResult(success: Boolean)
}

/** The tab1 pages' name for the same listener. */
typealias DownLoadStateListener = DownloadStateListener

/** The emoji dialogs' name for the same listener. */
typealias DownloadCallback = DownloadStateListener
