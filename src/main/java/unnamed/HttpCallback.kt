package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Result callback of RetrofitHelper. The type argument given by the subclass tells Gson what to
 * parse the body into ([getType]). [onSuccess] hands the parsed result to [deliverResult], so a
 * subclass overrides whichever of the two it needs.
 */
abstract class HttpCallback<T> {

    fun getType(): Type {
        var type: Type? = javaClass.genericSuperclass
        var cls: Class<*>? = javaClass
        // Walks up to the first parameterized superclass: class A : HttpCallback<User>() gives
        // User, and a subclass of A finds it one step higher.
        while (type != null) {
            if (type is ParameterizedType) {
                return type.actualTypeArguments[0]
            }
            cls = cls?.superclass
            type = cls?.genericSuperclass
        }
        // Reached when no superclass in the chain carries a type argument, such as a raw subclass.
        throw IllegalStateException("HttpCallback needs a type argument: ${javaClass.name}")
    }

    open fun onSuccess(data: T) {
        deliverResult(data)
    }

    open fun deliverResult(data: T) {
    }
}
