/*
 * Abstract base whose subclasses report a duration in milliseconds through elapsedMillis.
 */
package unnamed

public abstract class Timed {
    abstract fun elapsedMillis(): Long
}
