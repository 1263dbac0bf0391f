package unnamed

/**
 * Tells whether an operation (e.g. setting a wallpaper) succeeded.
 */
fun interface ResultCallback4 {
    /**
     * false covers every failure; no reason is given.
     */
    fun onResult(success: Boolean)
}
