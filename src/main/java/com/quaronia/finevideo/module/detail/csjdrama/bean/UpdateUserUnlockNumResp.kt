/*
 * Response data carrying the experience and money awarded, with the money held as a Double.
 */
package com.quaronia.finevideo.module.detail.csjdrama.bean

import androidx.annotation.Keep

@Keep
data class UpdateUserUnlockNumResp(
    // 奖励经验
    val awardExperience: Int,
    // 奖励金额
    val awardMoney: Double
)
