/*
 * Holds one detected face's box position, its size and optional attribute and quality details.
 */
package com.quaronia.business.net.bean.detectface

import androidx.annotation.Keep

@Keep
data class TCDetectFaceInfo(
    val FaceAttributesInfo: FaceAttributesInfo?,
    val FaceQualityInfo: FaceQualityInfo?,
    val Height: Int,
    val Width: Int,
    val X: Int,
    val Y: Int
)
