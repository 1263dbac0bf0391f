/*
 * Turns a failure to build the main dispatcher from the given factories into a MissingDispatcher
 * result, which carries the cause and the hint from hintOnError, instead of letting the error
 * escape. Callers test the returned DispatcherResult with isMissingDispatcher.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory as DispatcherFactory

private const val FAST_SERVICE_LOADER_PROPERTY = "kotlinx.coroutines.fast.service.loader"

// While set, a failed lookup yields a MissingDispatcher instead of throwing
private val fastServiceLoaderEnabled: Boolean = true

@InternalCoroutinesApi
fun DispatcherFactory.loadMainDispatcher(factories: List<DispatcherFactory>): DispatcherResult {
    return try {
        tryCreateDispatcher(factories)
    } catch (e: Throwable) {
        createMissingDispatcher(e, hintOnError())
    }
}

@InternalCoroutinesApi
fun DispatcherResult.isMissingDispatcher(): Boolean {
    return value is MissingDispatcher
}

private fun createMissingDispatcher(cause: Throwable? = null, errorHint: String? = null): MissingDispatcher {
    return if (fastServiceLoaderEnabled) {
        MissingDispatcher(cause, errorHint)
    } else {
        // With no cause the fallback is missingDispatcherError, which throws on its own.
        throw cause ?: missingDispatcherError()
    }
}

private fun noop() {

}

fun missingDispatcherError(): Nothing {
    throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}
