/*
 * Marks an AdTypeProvider that also exposes a reflection ClassDescriptor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

internal interface ClassDescriptorOwner : AdTypeProvider {
    val classDescriptor: ClassDescriptor
}
