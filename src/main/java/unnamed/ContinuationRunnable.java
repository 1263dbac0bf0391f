/*
 * Settles the forwarder once per run. The continuation maps the completed task to a follow-up
 * task, and that task's result becomes the forwarder's success. Every error path reports a failure
 * and returns early.
 */
package unnamed;

/**
 * Runs a forwarder's continuation on a completed task and passes its outcome to the forwarder.
 */
final class ContinuationRunnable<TResult, TContinuationResult> implements Runnable {
    private final TaskContinuationForwarder<TResult, TContinuationResult> forwarder;
    private final OnCompleteListener<TResult> completedTask;

    ContinuationRunnable(TaskContinuationForwarder<TResult, TContinuationResult> forwarder, OnCompleteListener<TResult> completedTask) {
        this.forwarder = forwarder;
        this.completedTask = completedTask;
    }

    @Override
    public void run() {
        OnCompleteListener<TContinuationResult> next;
        try {
            // An exception from the continuation itself fails the forwarder instead of escaping
            // run.
            next = forwarder.continuation.collect(completedTask);
        } catch (Exception e) {
            forwarder.onFailure(e);
            return;
        }
        if (next == null) {
            forwarder.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        TContinuationResult result;
        try {
            // Only unchecked exceptions from getResult are caught; each is passed on as the
            // forwarder's failure.
            result = next.getResult();
        } catch (RuntimeException e) {
            forwarder.onFailure(e);
            return;
        }
        forwarder.onSuccess(result);
    }
}
