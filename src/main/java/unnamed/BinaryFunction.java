package unnamed;

/**
 * A function of two arguments.
 */
public interface BinaryFunction<T, U, R> {
    /**
     * t is always the first argument and u the second; the result type is independent of both.
     */
    R apply(T t, U u);
}
