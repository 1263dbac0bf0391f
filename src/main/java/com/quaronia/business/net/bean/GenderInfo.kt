package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * ft SwapGenderPic target: Gender 0 turns a male face female, 1 a female face male; FaceRect null means the
 * largest face.
 */
@Keep
data class GenderInfo(
    val Gender: Int,
    val FaceRect: FaceRect? = null
)
