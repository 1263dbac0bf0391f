package unnamed

import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.UndeclaredThrowableException
import java.util.concurrent.ExecutionException

/**
 * Peels the wrappers RxJava, futures and reflection put around an error, so the caller sees (and
 * shows) the error that actually happened.
 */
object ErrorUnwrapper {

    @JvmStatic
    fun unwrap(t: Throwable?): Throwable? {
        // A null t comes back as null.
        var current = t
        // Bounded, in case a cause chain loops.
        repeat(16) {
            // Only these wrappers are peeled; any other error is returned even if it has a cause,
            // and a CompositeException yields only its first error.
            val next = when (current) {
                is CompositeException -> (current as CompositeException).exceptions.firstOrNull()
                is UndeliverableException,
                is OnErrorNotImplementedException,
                is ExecutionException,
                is InvocationTargetException,
                is UndeclaredThrowableException -> current?.cause
                else -> null
            }
            // A wrapper with no cause, or with itself as cause, is returned as it is.
            if (next == null || next === current) return current
            current = next
        }
        // Example: UndeliverableException(ExecutionException(IOException)) gives the IOException.
        return current
    }
}
