package unnamed

/**
 * Builds URLs on the own backend (nice-finevideo-service) for the cloud-key endpoints. The base comes from the
 * system property `finevideo.baseUrl` when set, otherwise the production host of ApiEndpoints.
 */
object ServerUrlHelper {
    private const val PROD_BASE_URL = "https://prod.example"

    /**
     * Read on every call; an unset or blank property falls back to PROD_BASE_URL.
     */
    @JvmStatic
    fun baseUrl(): String = System.getProperty("finevideo.baseUrl")?.takeIf { it.isNotBlank() } ?: PROD_BASE_URL

    /** "nice-finevideo-service/api/x" gives "<base>/nice-finevideo-service/api/x"; a leading slash is not doubled. */
    @JvmStatic
    fun buildUrl(path: String): String = baseUrl().trimEnd('/') + "/" + path.trimStart('/')
}
