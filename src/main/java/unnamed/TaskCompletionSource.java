package unnamed;

/**
 * The producer side of a task: completes it once, with a result, an exception or a cancellation.
 * Completing an already completed source throws.
 */
public class TaskCompletionSource<T> {
    private final Object lock = new Object();
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;

    public void setResult(T result) {
        synchronized (lock) {
            checkNotComplete();
            this.result = result;
            complete = true;
        }
    }

    public void setException(Exception e) {
        synchronized (lock) {
            checkNotComplete();
            this.exception = e;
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

    private void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
