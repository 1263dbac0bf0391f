package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorNonRoot;

/**
 * A declaration inside the descriptor tree: it always has a containing declaration.
 */
public interface DeclarationDescriptorNode extends DeclarationDescriptorNonRoot {
}
