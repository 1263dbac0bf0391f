package unnamed;

/**
 * Told when a task is cancelled.
 */
public interface OnCanceledListener {
    /**
     * Takes no arguments; a cancelled task has no result and no error.
     */
    void onCanceled();
}
