package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * ft SwapGenderPic (2020-03-04) body.
 */
@Keep
data class TCSwapGenderRequest(
    val GenderInfos: List<GenderInfo>,
    val Image: String,
    val RspImgType: String = "base64"
)
