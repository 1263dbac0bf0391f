package unnamed;

/**
 * Turns a long into another long.
 */
public interface LongUnaryLike {
    /**
     * Takes and returns primitive longs, so no boxing happens.
     */
    long applyAsLong(long value);
}
