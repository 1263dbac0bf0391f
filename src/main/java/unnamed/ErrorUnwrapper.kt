package unnamed

import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ExecutionException

/**
 * Finds the error worth showing inside the wrappers RxJava and reflection put around it.
 */
object ErrorUnwrapper {

    @JvmStatic
    fun unwrap(t: Throwable?): Throwable? {
        var current = t
        while (current != null) {
            val next = when (current) {
                is CompositeException -> current.exceptions.firstOrNull()
                is UndeliverableException, is OnErrorNotImplementedException,
                is ExecutionException -> current.cause
                is InvocationTargetException -> current.targetException
                else -> null
            }
            if (next == null || next === current) {
                return current
            }
            current = next
        }
        return null
    }
}
