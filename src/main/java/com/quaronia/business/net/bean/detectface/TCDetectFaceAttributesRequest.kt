package com.quaronia.business.net.bean.detectface

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * iai DetectFaceAttributes (2020-03-03) body; serialized under the API's parameter names.
 */
@Keep
data class TCDetectFaceAttributesRequest(
    @SerializedName("Image") val image: String,
    @SerializedName("MaxFaceNum") val maxfacenum: Int
)
