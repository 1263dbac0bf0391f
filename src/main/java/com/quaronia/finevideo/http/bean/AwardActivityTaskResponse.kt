/*
 * Carries the coin earned, the total coin and a result string returned after an activity task
 * award.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

@Keep
data class AwardActivityTaskResponse(
    val coin:Double,
    val totalCoin:Double,
    val result:String
)
