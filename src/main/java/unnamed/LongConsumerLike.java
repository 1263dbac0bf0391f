package unnamed;

/**
 * Takes a long value.
 */
public interface LongConsumerLike {
    /**
     * Receives one primitive long, so no boxing happens.
     */
    void accept(long value);
}
