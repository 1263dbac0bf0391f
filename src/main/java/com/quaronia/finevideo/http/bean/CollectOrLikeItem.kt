/*
 * One collected or liked drama entry; curEpisode is its only mutable field and starts at 0.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

@Keep
data class CollectOrLikeItem(
    val coverUrl:String,
    val desc:String,
    val dramaId: String,
    val dramaName:String,
    val total:Int,
    var curEpisode:Int = 0
)
