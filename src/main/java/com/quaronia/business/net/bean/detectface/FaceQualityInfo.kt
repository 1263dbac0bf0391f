package com.quaronia.business.net.bean.detectface

import androidx.annotation.Keep

/**
 * Quality of a detected face (0-100 scores).
 */
@Keep
data class FaceQualityInfo(
    val Score: Int?,
    val Sharpness: Int?,
    val Brightness: Int?,
)
