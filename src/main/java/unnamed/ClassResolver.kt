package unnamed

import kotlin.reflect.KClass

/**
 * Class look-ups used when matching annotations by name.
 */
object ClassResolver {
    /**
     * The Kotlin class of the annotation's type.
     */
    fun annotationJavaClass(annotation: Annotation): KClass<out Annotation> = annotation.annotationClass

    /**
     * The Java class behind a Kotlin class.
     */
    fun kotlinClass(kClass: KClass<*>): Class<*> = kClass.java
}
