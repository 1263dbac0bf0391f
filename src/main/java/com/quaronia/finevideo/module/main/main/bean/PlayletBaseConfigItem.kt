package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep

/**
 * 描述: 短剧
 */
@Keep
data class PlayletBaseConfigItem(
    val coverUrl: String?,
    val desc: String?,
    val dramaId: Long,
    val dramaName: String?,
    val total: Int,
    val heatNum: Int
)
