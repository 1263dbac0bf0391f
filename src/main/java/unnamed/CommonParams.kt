package unnamed

/**
 * Headers every own-backend request carries; RequestBuilder.setCommonParams copies them onto the request.
 */
class CommonParams : LinkedHashMap<String, String>() {
    init {
        // Every request carries Accept: application/json unless a caller puts another value under
        // that key.
        put("Accept", "application/json")
    }
}
