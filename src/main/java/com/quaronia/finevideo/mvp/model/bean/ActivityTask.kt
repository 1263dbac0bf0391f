/*
 * Holds one activity task as immutable values, with numeric counts, flags and status as Int and
 * text fields as String. As a data class it gets equality, copy and toString over all sixteen
 * properties.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

@Keep
data class ActivityTask(
    val activityType: String,
    val awardCoin: Int,
    val awardNum: Int,
    val canAwardNum: Int,
    val completeNum: Int,
    val dailyType: Int,
    val describe: String,
    val extendField: String,
    val needNum: Int,
    val orderNum: Int,
    val showAd: Int,
    val taskIcon: String,
    val taskName: String,
    val taskStatus: Int,
    val taskType: String,
    val utime: String
)
