/*
 * Play request with a video id, a nullable id and the video type.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class PlayRequest(val videoId: String, val id: String?,val videoType: Int) : BaseRequestData()
