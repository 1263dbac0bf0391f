/*
 * Wraps a JVM primitive Class as a Java primitive type for Kotlin reflection. It reports no
 * annotations and no deprecation, and maps the class to a PrimitiveType by its name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPrimitiveType
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

class ReflectJavaPrimitiveClass(private val reflectType: Class<*>) :
    ReflectJavaType(), JavaPrimitiveType {

    override fun getAnnotations(): Collection<JavaAnnotation> = emptyList()

    override fun isDeprecatedInJavaDoc(): Boolean = false

    override fun getType(): PrimitiveType? =
        reflectType.let { if (it == Void.TYPE) null else JvmPrimitiveType.get(it.name).primitiveType }

    override fun getReflectType(): Class<*> = reflectType

}
