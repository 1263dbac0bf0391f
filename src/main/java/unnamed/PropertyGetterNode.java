package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;

/**
 * The getter of a callable member, as returned by ExtendedCallableDescriptor.getGetter().
 */
public interface PropertyGetterNode extends PropertyGetterDescriptor {
}
