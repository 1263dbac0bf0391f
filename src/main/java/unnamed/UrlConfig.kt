package unnamed

/**
 * Base URL of the app's own backend. It is read from the setting `finevideo.baseUrl` (a Java
 * system property), so a run can point the app at a local server; the production-like host is
 * the default. Retrofit needs the trailing slash, so one is added when missing.
 */
object UrlConfig {
    private const val BASE_URL_PROPERTY = "finevideo.baseUrl"
    private const val DEFAULT_BASE_URL = "https://prod.example/"

    /** Path of the customer-service page on the backend host. */
    private const val SERVICE_PATH = "h5/customerService"

    @JvmStatic
    fun getBaseUrl(): String {
        // The elvis only guards the platform type; getProperty with a non-null default does not
        // return null.
        val url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL) ?: DEFAULT_BASE_URL
        // A value without a trailing slash gets one, so SERVICE_PATH, which has no leading slash,
        // joins cleanly.
        return if (url.endsWith("/")) url else "$url/"
    }

    @JvmStatic
    fun serviceUrl(): String = getBaseUrl() + SERVICE_PATH
}
