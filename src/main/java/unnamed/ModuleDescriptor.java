package unnamed;

/**
 * A child module of a ComponentDescriptor.
 */
public interface ModuleDescriptor {
}
