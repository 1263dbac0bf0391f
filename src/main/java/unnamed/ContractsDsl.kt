package unnamed

/**
 * DSL marker of the contracts scopes (the library's own marker is internal to the stdlib).
 */
@DslMarker
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class ContractsDsl
