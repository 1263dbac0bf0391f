package unnamed;

/**
 * An operation on one value that may throw E.
 */
public interface ErrorHandler<T, E extends Throwable> {
    /**
     * E may be a checked exception, which a plain Consumer cannot throw.
     */
    void accept(T t) throws E;
}
