/*
 * Sign-in configuration response: sign status and counts plus the per-day SignConfig list, marked
 * @Keep so R8 or ProGuard keep its field names.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

@Keep
data class SignInConfigResponse(
    /**
     * 活动类型
     */
    val activityType: String,
    val firstWeek: Boolean,
    /**
     * 连签天数
     */
    val sevendaySignNum: Int,
    /**
     * 签到列表
     */
    val signConfig: List<SignConfig>,
    val signDay: Int,
    val signStatus: Int,
    /**
     * 用户签到过多少次
     */
    val succesSignDay: Int
)
