/*
 * Clamps a float against one bound, below or above; NaN passes through unchanged.
 */
package unnamed

/**
 * Clamping of drawing coordinates.
 */
object MathHelper {

    fun clampMin(value: Float, min: Float): Float = if (value < min) min else value

    fun clampMax(value: Float, max: Float): Float = if (value > max) max else value
}
