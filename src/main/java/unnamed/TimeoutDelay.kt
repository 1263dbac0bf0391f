package unnamed

import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

@InternalCoroutinesApi
public interface TimeoutDelay {

    /**
     * Suspends until [scheduleResumeAfterDelay] resumes the coroutine after [time];
     * returns at once when [time] is not positive.
     */
    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "Deprecated without replacement as an internal method never intended for public use"
    )
    public suspend fun awaitDelay(time: Long) {
        // A zero or negative time returns at once, with nothing scheduled and no suspension.
        if (time <= 0) return // don't delay
        // The wait is cancellable: cancelling the caller ends the suspension. Resuming is left
        // entirely to scheduleResumeAfterDelay.
        return suspendCancellableCoroutine { scheduleResumeAfterDelay(time, it) }
    }

    /**
     * Schedules resume of a specified [continuation] after a specified delay [timeMillis].
     */
    public fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)

    /**
     * Schedules invocation of a specified [block] after a specified delay [timeMillis].
     *
     * By default, this is delegated to the delay returned by [DefaultExecutor.defaultDelay].
     */
    public fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
        DefaultExecutor.defaultDelay().invokeOnTimeout(timeMillis, block, context)
}
