/*
 * Wraps reflected annotations in the reflection library's Java annotation wrapper: either every
 * element of an array, or only the first one whose class resolves to a given fully qualified name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation as AnnotationWrapper
import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * The list is preallocated to the array's size and keeps the array's order, so an empty array
 * yields an empty list.
 */
public fun Array<Annotation>.wrapAnnotations(): List<AnnotationWrapper> {
    val result = ArrayList<AnnotationWrapper>(size)
    for (annotation in this) {
        result.add(AnnotationWrapper(annotation))
    }
    return result
}

public fun Array<Annotation>.findAnnotation(fqName: FqName): AnnotationWrapper? {
    // matches on the fully qualified name of the annotation's class
    val annotation = find {
        annotation ->
        ReflectClassUtilKt.getClassId(ClassResolver.kotlinClass(ClassResolver.annotationJavaClass(annotation))).asSingleFqName() == fqName
    }
    // Yields null when nothing matches; otherwise only the first match is wrapped.
    return annotation?.let { AnnotationWrapper(it) }
}
