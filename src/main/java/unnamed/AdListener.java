package unnamed;

/**
 * Lifecycle of the screen an ad lives in, as its listeners hear it.
 */
public interface AdListener {
    /**
     * Mirrors the screen's lifecycle: start, stop, destroy.
     */
    void onStart();

    void onStop();

    void onDestroy();
}
