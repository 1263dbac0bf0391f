/*
 * Holds a single Target in a private immutable field and exposes nothing else.
 */
package unnamed

class TargetHolder(private val target: Target)
