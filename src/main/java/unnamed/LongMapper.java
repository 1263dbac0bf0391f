package unnamed;

/**
 * Maps a value to a long.
 */
public interface LongMapper<T> {
    /**
     * Returns a primitive long, so the result is not boxed.
     */
    long applyAsLong(T value);
}
