package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory as DispatcherFactory

/**
 * What loading the Main dispatcher gave: [value] is the created dispatcher, or the
 * [MissingDispatcher] itself when none could be made.
 */
open class DispatcherResult(dispatcher: MainCoroutineDispatcher?) {
    /**
     * MissingDispatcher passes null up, so its value is the object itself; otherwise the value is
     * the created dispatcher.
     */
    val value: Any = dispatcher ?: this

    override fun toString(): String = "DispatcherResult[$value]"
}

/**
 * Stands for a Main dispatcher that could not be made: [cause] says why, [errorHint] how to add
 * one.
 */
class MissingDispatcher(val cause: Throwable?, val errorHint: String?) : DispatcherResult(null) {
    /**
     * Example: a cause and no hint give "Dispatchers.Main[missing, cause=...]"; absent parts are
     * left out.
     */
    override fun toString(): String =
        "Dispatchers.Main[missing" + (cause?.let { ", cause=$it" } ?: "") + (errorHint?.let { ", $it" } ?: "") + "]"
}

/**
 * Makes the Main dispatcher with this factory; [factories] are all the factories found, which
 * the factory may consult. Throws what the factory throws.
 */
@InternalCoroutinesApi
fun DispatcherFactory.tryCreateDispatcher(factories: List<DispatcherFactory>): DispatcherResult =
    DispatcherResult(createDispatcher(factories))
