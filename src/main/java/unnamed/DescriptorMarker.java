package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;

/**
 * Marker interface adding no members to ValueParameterDescriptor.
 */
public interface DescriptorMarker extends ValueParameterDescriptor {
}
