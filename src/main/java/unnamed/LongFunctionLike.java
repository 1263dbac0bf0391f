package unnamed;

/**
 * Turns a long into a value.
 */
public interface LongFunctionLike<R> {
    /**
     * Takes a primitive long, so the argument is not boxed.
     */
    R apply(long value);
}
