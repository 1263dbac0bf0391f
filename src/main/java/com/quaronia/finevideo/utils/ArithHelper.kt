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

    /** [v1] / [v2] as a float (view scale ratios), rounded half up to [scale] places; 0 when [v2] is 0. */
    @JvmStatic
    @JvmOverloads
    fun div(v1: Number, v2: Number, scale: Int = DEF_SCALE): Float = divide(v1, v2, scale).toFloat()

    /** [v1] * [v2], exact, as a float (view offsets). */
    @JvmStatic
    fun mul(v1: Number, v2: Number): Float =
        BigDecimal(v1.toString()).multiply(BigDecimal(v2.toString())).toFloat()

    /** Same as [mul]. */
    @JvmStatic
    fun multiply(v1: Number, v2: Number): Float = mul(v1, v2)
}
