package unnamed

/**
 * Implementers also expose a non-null classDescriptor.
 */
internal interface ClassDescriptorOwner : AdTypeProvider {
    val classDescriptor: ClassDescriptor
}
