package unnamed;

/**
 * Takes a double value.
 */
public interface DoubleConsumerLike {
    /**
     * Takes a primitive double, so no boxing happens per call.
     */
    void accept(double value);
}
