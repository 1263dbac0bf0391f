/*
 * Backs timed coroutine resumes and timeouts with a single lazily created scheduler thread.
 */
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Holder of the default TimeoutDelay: one daemon thread that runs timed resumes and timeouts.
 */
@OptIn(InternalCoroutinesApi::class)
object DefaultExecutor {
    /**
     * Built on first use. The daemon flag keeps this thread from holding the process open. Because
     * there is only one thread, a slow block delays every later scheduled task.
     */
    private val scheduler: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "timeout-delay").apply { isDaemon = true }
        }
    }

    private val defaultDelay = object : TimeoutDelay {
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            // The continuation resumes on the scheduler thread after timeMillis. If the coroutine
            // is cancelled first, the pending resume is cancelled without interrupting one already
            // running.
            val future = scheduler.schedule({ continuation.resumeWith(Result.success(Unit)) }, timeMillis, TimeUnit.MILLISECONDS)
            continuation.invokeOnCancellation { future.cancel(false) }
        }

        override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
            // The context argument is not used. Disposing the handle cancels the block if it has
            // not started yet.
            val future = scheduler.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
            return DisposableHandle { future.cancel(false) }
        }
    }

    /**
     * The delay used when a TimeoutDelay does not schedule timeouts itself.
     */
    fun defaultDelay(): TimeoutDelay = defaultDelay
}
