package unnamed

/**
 * The ad listener adapter under the name MainActivity uses for it.
 */
typealias AdListenerAdapter = AdListener4
