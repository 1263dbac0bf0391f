package unnamed

/**
 * Delegate marker implemented by BaseDelegate.
 */
interface Delegate
