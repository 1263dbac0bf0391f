package unnamed

/**
 * Marker type carrying no members beyond those of Annotated.
 */
interface Marker : Annotated
