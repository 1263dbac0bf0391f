/*
 * Both functions return the given class unchanged, typed as Type.
 */
package unnamed

import java.lang.reflect.Type

object TypeUtils {
    @JvmStatic
    fun toType(clazz: Class<*>): Type = clazz

    @JvmStatic
    fun typeOf(clazz: Class<*>): Type = clazz
}
