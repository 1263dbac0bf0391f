package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * ft ChangeAgePic target: the age (10-80) for the face in FaceRect, or the largest face when FaceRect is null.
 */
@Keep
data class AgeInfo(
    val Age: Int,
    val FaceRect: FaceRect? = null
)
