/*
 * Result of one sign-in: the reward value as a Double, its multiplier, a message text, the sign
 * status and the updated sign counts.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

@Keep
data class SignInResponse(
    /**
     * 钱包对应账户类型
     */
    val moneyItem: Int,
    /**
    翻倍倍数
     */
    val multiple: Int,
    /**
     * 奖励结果提示语
     */
    val result: String,
    val sevendaySignNum: Int,
    /**
     * 签到状态
     */
    val sign: Int,
    /**
     * 用户签到过多少次
     */
    val succesSignDay: Int,
    /**
     * 奖励数值
     */
    val value: Double,
)
