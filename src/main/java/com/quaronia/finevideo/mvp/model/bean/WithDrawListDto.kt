package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/**
 * One withdrawal amount; status 1 once it has been withdrawn.
 */
@Keep
data class WithDrawListDto(
    val activityType: String,
    val withdrawMoney: Double,
    val status: Int = 0,
    val canWithdraw: Boolean = false
)
