package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * Where the watermark logo goes on the output, in pixels.
 */
@Keep
data class LogoRect(
    val Width: Int,
    val Height: Int,
    val X: Int,
    val Y: Int
)
