package com.quaronia.business.bean

import androidx.annotation.Keep
import com.quaronia.business.net.bean.TCVisualError

/**
 * ft (2020-03-04) reply of ChangeAgePic / SwapGenderPic: ResultImage (Base64) or ResultUrl.
 */
@Keep
data class TCServiceFTResponse(
    val Response: TCServiceFTChildResponse
)

/**
 * Error is set on failure; otherwise ResultImage or ResultUrl is filled, as the request's
 * RspImgType chose.
 */
@Keep
data class TCServiceFTChildResponse(
    val RequestId: String,
    val ResultImage: String?,
    val ResultUrl: String?,
    val Error: TCVisualError?,
)
