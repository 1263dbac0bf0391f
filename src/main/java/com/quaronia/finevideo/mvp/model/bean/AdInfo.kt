package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/**
 * One advertising slot of api/advertising/list: its picture and where a click leads.
 */
@Keep
data class AdInfo(
    val id: String? = null,
    val picUrl: String? = null,
    val linkUrl: String? = null,
    val title: String? = null
)
