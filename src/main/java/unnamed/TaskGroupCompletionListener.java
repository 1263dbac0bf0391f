/*
 * Counts the outcomes of a fixed number of tasks and completes one TaskCompletionSource once all
 * of them have reported. Each callback updates its counter under lock and then checks for
 * completion. Any failure takes precedence over a cancellation, and a cancellation over success.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;

import javax.annotation.concurrent.GuardedBy;

final class TaskGroupCompletionListener implements TaskOutcomeListener {

	@GuardedBy("mLock")
	private int successCount;

	@GuardedBy("mLock")
	private int failureCount;

	@GuardedBy("mLock")
	private int canceledCount;

	@GuardedBy("mLock")
	private Exception exception;

	@GuardedBy("mLock")
	private boolean canceled;

	private final Object lock = new Object();

	private final int taskCount;

	private final TaskCompletionSource<Void> completion;

	/**
	 * The first argument must equal the number of tasks that will report. If fewer report,
	 * completion never fires. If more report, the sum passes the count and never matches again.
	 */
	public TaskGroupCompletionListener(int i, TaskCompletionSource<Void> taskCompletionSource) {
		this.taskCount = i;
		this.completion = taskCompletionSource;
	}

	// Completes the group once every underlying task has reported an outcome
	@GuardedBy("mLock")
	private final void checkForCompletion() {
		int i = successCount;
		int i2 = failureCount;
		int i3 = canceledCount;
		int i4 = taskCount;
		if (i + i2 + i3 == i4) {
			if (exception != null) {
				// Only the last stored exception becomes the cause. The message counts failures
				// against the total, for example "2 out of 5 underlying tasks failed".
				completion.setException(new ExecutionException(i2 + " out of " + i4 + " underlying tasks failed", exception));
			} else if (canceled) {
				completion.setCanceled();
			} else {
				completion.setResult(null);
			}
		}
	}

	@Override
	public final void onCanceled() {
		synchronized (lock) {
			canceledCount++;
			canceled = true;
			checkForCompletion();
		}
	}

	@Override
	public final void onFailure(@NonNull Exception e) {
		synchronized (lock) {
			failureCount++;
			// A later failure replaces the exception from an earlier one.
			exception = e;
			checkForCompletion();
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		synchronized (lock) {
			successCount++;
			checkForCompletion();
		}
	}
}
