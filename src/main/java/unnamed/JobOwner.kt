/*
 * Describes an object that may hold a coroutine Job and reports whether it is active.
 */
package unnamed

import kotlinx.coroutines.Job

interface JobOwner {
    val job: Job?

    val isActive: Boolean
}
