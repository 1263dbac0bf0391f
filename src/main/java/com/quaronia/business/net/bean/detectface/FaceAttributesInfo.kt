package com.quaronia.business.net.bean.detectface

import androidx.annotation.Keep

/**
 * Attributes of a detected face (filled when NeedFaceAttributes is 1).
 */
@Keep
data class FaceAttributesInfo(
    val Gender: Int?,
    val Age: Int?,
    val Expression: Int?,
    val Glass: Boolean?,
    val Pitch: Int?,
    val Yaw: Int?,
    val Roll: Int?,
    val Beauty: Int?,
    val Hat: Boolean?,
    val Mask: Boolean?,
    val EyeOpen: Boolean?,
)
