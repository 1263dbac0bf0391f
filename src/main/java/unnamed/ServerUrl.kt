package unnamed

/** Own-backend URL for a path; same base as [ServerUrlHelper]. */
object ServerUrl {
    /**
     * Forwards to ServerUrlHelper.buildUrl, so a leading slash in path is not doubled.
     */
    @JvmStatic
    fun getUrl(path: String): String = ServerUrlHelper.buildUrl(path)
}
