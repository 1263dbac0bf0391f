package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * 图片动效化 (ImageAnimation) result: the video, Base64, in the answer's data.
 */
@Keep
data class VolcImageAnimationResponse(
    val data: Data,
) {
    /**
     * The same value as data.video, reachable without going through data.
     */
    val video: String get() = data.video

    @Keep
    data class Data(val video: String)
}
