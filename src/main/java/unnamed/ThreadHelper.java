package unnamed;

/**
 * Runs work off the calling thread, on TaskRunner's background pool.
 */
public final class ThreadHelper {
    private ThreadHelper() {
    }

    public static void runInBackground(Runnable runnable) {
        // Uses TaskRunner's shared daemon pool; submitted runnables keep no order between them.
        TaskRunner.runAsync(runnable);
    }
}
