/*
 * Request body carrying a video string and a likeShowNum count.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class LikeInfoRequest(val video: String,val likeShowNum: Int) : BaseRequestData()
