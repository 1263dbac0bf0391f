package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The "Error" object of a Tencent Cloud API 3.0 reply, e.g. Code "FailedOperation.DetectNoFace".
 */
@Keep
data class TCVisualError(
    @SerializedName("Code") val code: String,
    @SerializedName("Message") val message: String
)
