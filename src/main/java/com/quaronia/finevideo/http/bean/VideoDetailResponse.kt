package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/**
 * Answer of video/app/detail; userNickname is filled in by the caller.
 */
@Keep
data class VideoDetailResponse(
    val id: String?,
    val title: String?,
    val videoUrl: String?,
    val coverUrl: String?,
    var userNickname: String?
)
