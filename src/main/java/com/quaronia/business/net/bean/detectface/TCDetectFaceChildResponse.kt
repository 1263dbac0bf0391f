package com.quaronia.business.net.bean.detectface

import androidx.annotation.Keep
import com.quaronia.business.net.bean.TCVisualError

/**
 * iai DetectFace (2020-03-03) reply body; field names are the API's JSON keys.
 */
@Keep
data class TCDetectFaceChildResponse(
    val RequestId: String,
    val ImageWidth: Int?,
    val ImageHeight: Int?,
    val FaceModelVersion: String?,
    val FaceInfos: List<TCDetectFaceInfo>?,
    val Error: TCVisualError?,
)
