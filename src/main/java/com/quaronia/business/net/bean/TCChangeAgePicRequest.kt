package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * ft ChangeAgePic (2020-03-04) body.
 */
@Keep
data class TCChangeAgePicRequest(
    val AgeInfos: List<AgeInfo>,
    val Image: String,
    val RspImgType: String = "base64"
)
