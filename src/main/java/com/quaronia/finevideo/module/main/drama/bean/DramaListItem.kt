/*
 * One drama entry in a list; unlike DramaConfig, both ids are Long and coverUrl and dramaName may
 * be null.
 */
package com.quaronia.finevideo.module.main.drama.bean

import androidx.annotation.Keep

@Keep
data class DramaListItem(
    val coverUrl: String?,
    val dramaId: Long,
    val dramaName: String?,
    val dramaSourceType: Int,
    val heatNum: Int,
    val id: Long,
    val lockEpisode: Int,
    val pv: Int,
    val type: Int,
    val typeName: String,
    val total: Int,
    val status: Int,
    val desc: String?,
)
