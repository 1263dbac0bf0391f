/*
 * Adapts a continuation to listener callbacks: success, failure and cancellation events are
 * forwarded unchanged to the held TaskCompletionSource. addOnCompleteListener hands this object
 * and the listener to a ContinuationRunnable run on the given executor. Cancelling through this
 * object is not supported.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * 在指定 Executor 上执行 continuation，并把结果、异常或取消状态转发给 taskCompletionSource。
 */
final class TaskContinuationForwarder<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnCanceledListener, OnFailureListener, Task2 {
  private final Executor executor;
  final TaskCompletionSource<TContinuationResult> taskCompletionSource;
  final Continuation2<TResult, OnCompleteListener<TContinuationResult>> continuation;

  public TaskContinuationForwarder(@NonNull Executor executor, @NonNull Continuation2<TResult, OnCompleteListener<TContinuationResult>> continuation2, @NonNull TaskCompletionSource<TContinuationResult> taskCompletionSource) {
    this.executor = executor;
    this.continuation = continuation2;
    this.taskCompletionSource = taskCompletionSource;
  }

  @Override
  public final void addOnCompleteListener(@NonNull OnCompleteListener listener) {
    // The work is posted to the executor given at construction rather than run on the caller's
    // thread.
    this.executor.execute(new ContinuationRunnable(this, listener));
  }

  @Override
  public final void onCanceled() {
    taskCompletionSource.setCanceled();
  }

  @Override
  public final void onFailure(@NonNull Exception e) {
    this.taskCompletionSource.setException(e);
  }

  @Override
  public final void cancel() {
    // Cancellation reaches the completion source only through onCanceled; calling cancel here
    // always throws.
    throw new UnsupportedOperationException();
  }

  @Override
  public final void onSuccess(TContinuationResult result) {
    this.taskCompletionSource.setResult(result);
  }
}
