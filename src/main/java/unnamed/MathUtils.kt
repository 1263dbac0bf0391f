package unnamed

import kotlin.math.roundToInt

/**
 * round maps NaN to 0 because roundToInt throws on NaN; lerp truncates toward zero.
 */
object MathUtils {

    /** Nearest whole number; NaN gives 0. */
    @JvmStatic
    fun round(value: Float): Int = if (value.isNaN()) 0 else value.roundToInt()

    /** The value fraction of the way from start to end. */
    @JvmStatic
    fun lerp(start: Int, end: Int, fraction: Float): Int = (start + fraction * (end - start)).toInt()
}
