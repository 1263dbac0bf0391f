package com.quaronia.finevideo.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Exact decimal arithmetic for animation and layout ratios (BigDecimal, not float division).
 */
object ArithHelper {
    private const val DEF_SCALE = 10

    /** v1 / v2 rounded half-up; a zero divisor gives 0. */
    @JvmStatic
    fun div(v1: Long, v2: Long): Float {
        if (v2 == 0L) return 0f
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DEF_SCALE, RoundingMode.HALF_UP).toFloat()
    }
}
