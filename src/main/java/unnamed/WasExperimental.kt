package unnamed

import kotlin.reflect.KClass

/**
 * Records the opt-in markers a declaration needed before it became stable (the stdlib's marker is internal).
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.TYPEALIAS)
@Retention(AnnotationRetention.BINARY)
annotation class WasExperimental(vararg val markerClass: KClass<out Annotation>)
