package unnamed;

/**
 * Something registered for a class T in ProviderRegistry.
 */
public interface Provider<T> {
}
