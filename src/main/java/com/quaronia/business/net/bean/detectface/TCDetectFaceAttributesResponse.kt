package com.quaronia.business.net.bean.detectface

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.quaronia.business.net.bean.TCVisualError

/**
 * iai DetectFaceAttributes (2020-03-03) reply; field names are the API's JSON keys.
 */
@Keep
data class TCDetectFaceAttributesResponse(
    val Response: TCDetectFaceAttributesChildResponse
)

/**
 * FaceDetailInfos is null on failure; otherwise one entry per detected face, up to MaxFaceNum.
 */
@Keep
data class TCDetectFaceAttributesChildResponse(
    val RequestId: String,
    val ImageWidth: Int?,
    val ImageHeight: Int?,
    val FaceModelVersion: String?,
    val FaceDetailInfos: List<FaceDetailInfo>?,
    val Error: TCVisualError?,
)

@Keep
data class FaceDetailInfo(
    val FaceRect: DetailFaceRect?,
    /** The attribute groups asked for in FaceAttributesType, as the API returns them. */
    val FaceDetailAttributesInfo: JsonObject?,
)

/**
 * Pixels in the input image; the same shape as FaceRect but a separate type.
 */
@Keep
data class DetailFaceRect(
    val X: Int,
    val Y: Int,
    val Width: Int,
    val Height: Int
)
