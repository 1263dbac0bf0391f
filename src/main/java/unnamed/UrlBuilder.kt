package unnamed

/** Own-backend URL for a path; same base as [ServerUrlHelper]. */
object UrlBuilder {
    /**
     * Delegates entirely, so changing the base in ServerUrlHelper changes this URL too.
     */
    @JvmStatic
    fun buildUrl(path: String): String = ServerUrlHelper.buildUrl(path)
}
