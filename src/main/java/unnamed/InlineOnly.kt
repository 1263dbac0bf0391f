package unnamed

/**
 * Marks an inline function meant to be inlined at each call site only (the stdlib's marker is internal).
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.BINARY)
annotation class InlineOnly
