/*
 * Groups a tab name with the list of integers shown under that episode tab.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

@Keep
data class Episode (
    val episodeTabName: String,
    val episodeDramaGroup: List<Int>
)
