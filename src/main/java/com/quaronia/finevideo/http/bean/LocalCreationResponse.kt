/*
 * Holds one result page of uploaded videos and local images, plus a count.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo

class LocalCreationResponse {
    var count: Int = 0// 总数 不传默认是0
    var videoList: List<UploadVideo>? = null//视频资源列表
    var imageList: List<LocalCreation>? = null //照片资源列表

    /**
     * True only when videoList has exactly 10 items; a null list or fewer items gives false.
     */
    fun isHasNext() = videoList?.size == 10
}
