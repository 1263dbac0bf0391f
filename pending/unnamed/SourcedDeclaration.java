package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A target that always reports its declaring source file, never null.
 */
public interface SourcedDeclaration extends Target {
  @NotNull
  SourceFile getSource();
}
