package unnamed;

/**
 * Callback told whether something succeeded (e.g. whether the auto-strategy request settled
 * successfully).
 */
public interface BooleanCallback<T> {
    /**
     * Generic despite the name: T need not be a Boolean.
     */
    void onResult(T result);
}
