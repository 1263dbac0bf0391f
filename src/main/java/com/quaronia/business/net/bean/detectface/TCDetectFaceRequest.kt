/*
 * Request body for face detection, with attribute output enabled by default.
 */
package com.quaronia.business.net.bean.detectface

import androidx.annotation.Keep

@Keep
data class TCDetectFaceRequest(
    val Image: String,
    val NeedFaceAttributes: Int = 1,
    val MaxFaceNum: Int
)
