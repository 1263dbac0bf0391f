package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import org.jetbrains.annotations.NotNull;

/**
 * A declaration that always reports its declaring source file, never null.
 */
public interface SourcedDeclaration extends DeclarationDescriptor {
  @NotNull
  SourceElement getSource();
}
