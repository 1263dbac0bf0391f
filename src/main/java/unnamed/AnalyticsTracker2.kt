package unnamed

/**
 * The name LoginVM calls the app's analytics by (trackLogin, logError): the same object as
 * AnalyticsTracker.
 */
typealias AnalyticsTracker2 = AnalyticsTracker
