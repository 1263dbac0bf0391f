package unnamed;

/**
 * Supplies a long and may throw E.
 */
public interface ThrowingLongSupplier<E extends Throwable> {
    /**
     * E may be a checked exception, which callers must then handle or declare.
     */
    long getAsLong() throws E;
}
