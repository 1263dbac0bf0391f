/*
 * Wraps one awarded amount as a Double, kept through shrinking.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

@Keep
data class AwardNewUserCoinResp(
    val awardMoney: Double
)
