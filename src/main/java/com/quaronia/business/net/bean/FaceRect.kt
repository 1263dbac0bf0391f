package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * A face's box in the picture, in pixels.
 */
@Keep
data class FaceRect(
    val X: Int,
    val Y: Int,
    val Width: Int,
    val Height: Int
)
