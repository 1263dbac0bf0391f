package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;

/**
 * A receiver (extension or dispatch) of a callable member, as returned by
 * ExtendedCallableDescriptor.
 */
public interface ReceiverDescriptorNode extends ReceiverParameterDescriptor {
}
