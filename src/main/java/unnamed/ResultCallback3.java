package unnamed;

/**
 * Single-result callback: the result (which may be null or empty) is all it reports.
 */
public interface ResultCallback3<T> {
    /**
     * Also called for a null or empty result; there is no separate failure call.
     */
    void onResult(T result);
}
