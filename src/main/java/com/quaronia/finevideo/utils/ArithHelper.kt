package com.quaronia.finevideo.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Exact decimal arithmetic for progress, animation and scale values (BigDecimal, not float division).
 */
object ArithHelper {
    private const val DEF_SCALE = 10

    /** [v1] / [v2], rounded half up to [scale] places; 0 when [v2] is 0. */
    @JvmStatic
    @JvmOverloads
    fun divide(v1: Number, v2: Number, scale: Int = DEF_SCALE): Double {
        val divisor = BigDecimal(v2.toString())
        if (divisor.signum() == 0) return 0.0
        return BigDecimal(v1.toString()).divide(divisor, scale, RoundingMode.HALF_UP).toDouble()
    }

    /** v1 / v2 rounded half-up; a zero divisor gives 0. */
    @JvmStatic
    fun div(v1: Long, v2: Long): Float = divide(v1, v2).toFloat()
}
