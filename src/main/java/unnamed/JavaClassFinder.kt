/*
 * Adapts the reflection ModuleClassResolver interface by delegating class resolution to a Java
 * descriptor resolver that is assigned after construction.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.ModuleClassResolver as ClassFinder
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JavaDescriptorResolver as JavaResolver

internal class JavaClassFinder : ClassFinder {
    /**
     * Must be assigned before resolveClass runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resolver: JavaResolver

    /**
     * Passes the resolver's result through unchanged, including null.
     */
    override fun resolveClass(javaClass: JavaClass): ClassDescriptor? = resolver.resolveClass(javaClass)
}
