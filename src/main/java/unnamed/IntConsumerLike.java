package unnamed;

/**
 * Takes an int value.
 */
public interface IntConsumerLike {
    /**
     * The only method, so a lambda can implement this interface.
     */
    void accept(int value);
}
