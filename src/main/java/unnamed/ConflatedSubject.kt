/*
 * Holds a nullable value that callers can read, accepts new values through suspending emit or
 * through offer, and reports its subscriber count.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

interface ConflatedSubject<T> : Supplier<T?>, FlowCollector<T?> {
    fun getSubscriptionCount(): ValueSupplier<Int>
    @ExperimentalCoroutinesApi
    fun resetValue()
    override suspend fun emit(data: T?)
    fun offer(value: T): Boolean
}
