package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that ignores every emitted value.
 */
internal object NoOpCollector : FlowCollector<Any?> {

    /**
     * Returns at once without suspending, so every emitted value is dropped.
     */
    override suspend fun emit(value: Any?) {
        // Do nothing
    }
}
