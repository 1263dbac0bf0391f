package unnamed;

/**
 * Turns a value into another.
 */
public interface FunctionLike<T, R> {
    /**
     * Returns the result for value; the interface sets no rule for null.
     */
    R apply(T value);
}
