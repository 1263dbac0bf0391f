/*
 * Exposes a static, Java-callable check that forwards an AdType to SimpleTypeChecker.
 */
package unnamed

import kotlin.jvm.JvmStatic

object TypeUtils2 {
    @JvmStatic
    fun isSimpleType(type : AdType): Boolean{
        return SimpleTypeChecker.isSimpleType(type)
    }
}
