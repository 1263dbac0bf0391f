package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/** Key of the coroutine's Job in its context. */
object JobKey {
    @JvmField
    val Key: CoroutineContext.Key<Job> = Job
}
