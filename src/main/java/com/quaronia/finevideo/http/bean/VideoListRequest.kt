package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Request body for a page of videos (ApiContract.ApiPresenter.loadVideoList).
 */
class VideoListRequest(
    val page: Int,
    val size: Int = 10
) : BaseRequestData()
