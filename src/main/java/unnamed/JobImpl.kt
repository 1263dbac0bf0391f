package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job

/**
 * A job that is active until completed or cancelled, as made by createJob(). It is a child of
 * [parent]: cancelling the parent cancels it, and it fails the parent when it fails.
 */
@OptIn(InternalForInheritanceCoroutinesApi::class)
class JobImpl(parent: Job?) : CompletableJob by Job(parent) {
    /**
     * Every Job call goes to the Job(parent) created here; only toString differs, printing the two
     * state flags.
     */
    override fun toString(): String = "JobImpl{isActive=$isActive, isCancelled=$isCancelled}"
}
