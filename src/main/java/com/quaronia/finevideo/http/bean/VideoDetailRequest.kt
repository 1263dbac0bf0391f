package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Body of video/app/detail.
 */
class VideoDetailRequest(val id: String, val type: Int) : BaseRequestData()
