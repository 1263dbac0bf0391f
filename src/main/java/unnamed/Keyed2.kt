package unnamed

/**
 * Marker for a type keyed by T; declares no members.
 */
interface Keyed2<T>
