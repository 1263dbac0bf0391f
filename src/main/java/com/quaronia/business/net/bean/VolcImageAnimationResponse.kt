package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * 图片动效化 (ImageAnimation) result: the video, Base64.
 */
@Keep
data class VolcImageAnimationResponse(
    val video: String,
)
