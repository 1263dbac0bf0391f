package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/**
 * Like and collect state of one drama: hasLike / hasCollect are 1 when the user has done it;
 * the totals come as display text.
 */
@Keep
data class DramaLikeAndCollectInfo(
    val dramaId: Long,
    val hasLike: Int,
    val hasCollect: Int,
    val totalLike: Int,
    val totalCollect: Int,
    val totalLikeStr: String,
    val totalCollectStr: String
)
