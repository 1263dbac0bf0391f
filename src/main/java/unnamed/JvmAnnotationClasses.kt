/*
 * Collects the class ids of JVM and Kotlin meta-annotations, and checks a compiled class for the
 * Repeatable annotation by scanning its class annotations with a visitor. In isRepeatable, the
 * visitor sets a local flag, and that flag is read only after loadClassAnnotations returns.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

object JvmAnnotationClasses {
    /**
     * Each FqName is wrapped as a top-level ClassId, and the linked set keeps the listed order and
     * drops duplicates.
     */
    val annotationClassIds: Set<ClassId> =
        listOf(
            JvmAnnotationNames.TARGET_ANNOTATION,
            JvmAnnotationNames.RETENTION_ANNOTATION,
            JvmAnnotationNames.DOCUMENTED_ANNOTATION,
            @Suppress("DEPRECATION")
            (JvmAnnotationNames.DEPRECATED_ANNOTATION),
            StandardNames.FqNames.mustBeDocumented,
            StandardNames.FqNames.annotation
        )
            .mapTo(linkedSetOf(), ClassId::topLevel)

    val repeatableAnnotationId: ClassId =
        ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    fun isRepeatable(klass: KotlinJvmBinaryClass): Boolean {
        var repeatable = false

        klass.loadClassAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
            override fun visitAnnotation(
                classId: ClassId,
                source: SourceElement
            ): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                // A matching class id sets the flag, and later annotations are still visited;
                // returning null skips reading their arguments.
                if (classId == repeatableAnnotationId) {
                    repeatable = true
                }
                return null
            }

            override fun visitEnd() {
            }
        }, null)

        return repeatable
    }
}
