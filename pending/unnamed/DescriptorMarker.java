package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.WqN;

/**
 * Marker interface adding no members to WqN.
 */
public interface DescriptorMarker extends WqN {
}
