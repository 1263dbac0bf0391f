/*
 * Base class with fixed defaults: supported, valid, and no description or identifier.
 */
package unnamed

abstract class DefaultOptions {

    fun isSupported(): Boolean = true

    fun getDescription(): String? = null

    fun isValid(): Boolean = true

    fun getIdentifier(): String? = null

}
