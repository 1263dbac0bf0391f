package unnamed;

/**
 * The producer side of a task: completes it once, with a result, an exception or a cancel.
 * Read as a completed task through getResult.
 */
public class TaskCompletionSource<TResult> implements OnCompleteListener<TResult> {
    private final Object lock = new Object();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    public void setResult(TResult result) {
        synchronized (lock) {
            // A second completion of any kind throws, so the outcome can be set only once.
            checkNotComplete();
            this.result = result;
            complete = true;
        }
    }

    public void setException(Exception e) {
        synchronized (lock) {
            checkNotComplete();
            exception = e;
            complete = true;
        }
    }

    public void setCanceled() {
        synchronized (lock) {
            checkNotComplete();
            canceled = true;
            complete = true;
        }
    }

    /**
     * The result; throws when the task is not complete, was cancelled or failed.
     */
    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            // Checked before the exception; only one of the two can be set, since completion
            // happens once.
            if (canceled) {
                throw new IllegalStateException("Task was cancelled");
            }
            if (exception != null) {
                // The cause is wrapped in an IllegalStateException, not rethrown as it is.
                throw new IllegalStateException(exception);
            }
            // May be null when setResult(null) was called.
            return result;
        }
    }

    private void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
