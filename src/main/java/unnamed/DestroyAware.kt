/*
 * Single-method contract for telling an object it is destroyed.
 */
package unnamed

interface DestroyAware {
    fun onDestroy()
}
