package unnamed

/**
 * Marker for an element that can carry annotations; declares no members.
 */
interface Annotated
