package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.handleCoroutineException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A coroutine that runs a block as a child scope of [parentContext] and hands the block's result to
 * [uCont] (the suspended caller) once the block and every child launched in the scope are done.
 *
 * Children launched in the scope are children of this coroutine's job. When a child fails,
 * [childCancelled] decides: true cancels this coroutine and the caller gets the failure; false
 * leaves this coroutine running and the failure goes to the exception handler of [parentContext].
 */
abstract class AbstractCoroutine<T>(
    parentContext: CoroutineContext,
    @JvmField protected val uCont: Continuation<T>
) : Continuation<T>, CoroutineScope {

    /**
     * A supervisor job keeps a failing child from cancelling this job by itself, so
     * childFailureHandler makes that choice. Its parent is the caller's job, so cancelling the
     * caller cancels this scope.
     */
    private val job = SupervisorJob(parentContext[Job])

    // The first failure of a child that cancelled this coroutine.
    private val childFailure = AtomicReference<Throwable?>(null)

    /**
     * Under a supervisor job, a launched child's uncaught failure goes to the
     * CoroutineExceptionHandler in its context, which is this one.
     */
    private val childFailureHandler = CoroutineExceptionHandler { _, exception ->
        if (childCancelled(exception)) {
            // Only the first failure is kept; later ones still cancel, but the caller gets the
            // first.
            childFailure.compareAndSet(null, exception)
            // The child failure is the cause, so the cancellation carries the real error.
            job.cancel(CancellationException("Child failed").apply { initCause(exception) })
        } else {
            // The failure is reported as uncaught in the caller's context, and this coroutine goes
            // on.
            @OptIn(InternalCoroutinesApi::class)
            handleCoroutineException(parentContext, exception)
        }
    }

    /**
     * The handler is part of the context, so every child launched in the scope inherits it.
     */
    final override val context: CoroutineContext = parentContext + job + childFailureHandler

    override val coroutineContext: CoroutineContext get() = context

    /** True when a failing child cancels this coroutine. */
    open fun childCancelled(cause: Throwable): Boolean = true

    /** The block finished after suspending: the caller resumes once the children are done. */
    override fun resumeWith(result: Result<T>) {
        // Null means the job still waits for children; the completion handler then resumes the
        // caller. Intercepted, so the caller resumes on its own dispatcher.
        finish(result)?.let { uCont.intercepted().resumeWith(it) }
    }

    /**
     * Completes this coroutine's job with the block's [result]. Returns the value (or throws the
     * failure) when the job is done at once, else COROUTINE_SUSPENDED and resumes [uCont] later.
     */
    internal fun completeOrSuspend(result: Result<T>): Any? {
        // Suspend when children are still running; otherwise hand the outcome back directly.
        val outcome = finish(result) ?: return COROUTINE_SUSPENDED
        // A failure is thrown to the caller that started the block.
        return outcome.getOrThrow()
    }

    // The outcome when the job is done at once; null when the caller is resumed on completion.
    private fun finish(result: Result<T>): Result<T>? {
        // A failed block cancels its children. Job.cancel takes only a CancellationException, so
        // other errors are wrapped with the original as cause.
        result.exceptionOrNull()?.let { cause ->
            job.cancel(cause as? CancellationException ?: CancellationException(cause.message).apply { initCause(cause) })
        }
        // complete() lets the job finish once every child is done. It does not cancel running
        // children.
        job.complete()
        // No child is running, so the outcome is known now.
        if (job.isCompleted) return outcomeOf(result)
        // The outcome is read when the job completes, so a child failure that arrives while
        // waiting still wins.
        job.invokeOnCompletion { uCont.intercepted().resumeWith(outcomeOf(result)) }
        return null
    }

    // A child failure that cancelled this coroutine wins over the block's own result.
    private fun outcomeOf(result: Result<T>): Result<T> {
        // No child cancelled this coroutine, so the block's own result stands.
        val failure = childFailure.get() ?: return result
        // A success, or the block's cancellation (often caused by that child failure), becomes the
        // child's failure. The block's own error is kept as it is.
        return if (result.isSuccess || result.exceptionOrNull() is CancellationException) Result.failure(failure) else result
    }

    override fun toString(): String = "${javaClass.simpleName}{$job}"
}

/**
 * Starts [block] with [receiver] in this coroutine, on the caller's thread without dispatch.
 * Returns the block's result when it (and the scope's children) finish without suspending, else
 * COROUTINE_SUSPENDED; the result then goes to the coroutine's caller continuation.
 */
fun <T, R> AbstractCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    // Runs the block on this thread until its first suspension.
    val value = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // An exception thrown before the first suspension is handled as a failed result, so
        // children are still cancelled and awaited.
        return completeOrSuspend(Result.failure(e))
    }
    // The block suspended; its result arrives through resumeWith.
    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    @Suppress("UNCHECKED_CAST")
    return completeOrSuspend(Result.success(value as T))
}
