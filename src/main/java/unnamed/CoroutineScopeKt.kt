package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableJob as Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job as ParentJob

/**
 * Runs [block] in a new scope coroutine bound to the caller's context and suspends until it completes.
 */
suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R {
    // The block runs without dispatch in the caller's context; if it finishes without suspending,
    // its result returns directly.
    return suspendCoroutineUninterceptedOrReturn<R> { uCont ->
        val coroutine = ScopeCoroutine(uCont.context, uCont)
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }
}


/**
 * Creates a [Job] instance with the provided optional [parent] job.
 */
@Suppress("FunctionName")
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
@JvmName(name = "SupervisorJob")
fun SupervisorJob(parent: ParentJob? = null): ParentJob = kotlinx.coroutines.SupervisorJob(parent)

/**
 * Creates a [Job] instance with the provided optional [parent].
 */
@Suppress("FunctionName")
public fun createJob(parent: ParentJob? = null): Job = JobImpl(parent)
