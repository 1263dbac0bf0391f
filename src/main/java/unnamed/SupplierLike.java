package unnamed;

/**
 * Supplies a value.
 */
public interface SupplierLike<T> {
    /**
     * Whether each call gives a fresh value is up to the implementation.
     */
    T get();
}
