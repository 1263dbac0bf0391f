package unnamed

internal class JavaClassFinder : ClassFinder {
    /**
     * Must be assigned before findClass runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resolver: JavaResolver

    override fun findClass(javaClass: JavaClass): ClassDescriptor? = resolver.findClass(javaClass)
}
