package com.quaronia.business.bean

import androidx.annotation.Keep

/**
 * One face of a face-fusion request: the user's photo (Image Base64 or Url), optionally which face in it
 * (InputImageFaceRect) and which template face it replaces (TemplateFaceID).
 */
@Keep
data class MergeInfo(
    val Image: String? = null,
    val Url: String? = null,
    val InputImageFaceRect: com.quaronia.business.net.bean.FaceRect? = null,
    val TemplateFaceID: String? = null
)
