/*
 * Describes a component by its enabled flag, parent, type and child module descriptors.
 */
package unnamed;

public interface ComponentDescriptor {
  boolean isEnabled();

  ComponentDescriptor getParent();

  Class<?> getType();

  ModuleDescriptor[] getChildren();
}
