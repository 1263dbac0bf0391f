/*
 * Request body sending a like or unlike flag for a video id and type.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class LikeRequest(
    val videoId: String,
    val like: Boolean,
    val videoType: Int
) : BaseRequestData()
