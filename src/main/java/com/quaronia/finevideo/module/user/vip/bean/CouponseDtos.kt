/*
 * Describes one coupon with an id, an integer amount, optional text fields, a use status code and
 * a Double limit amount.
 */
package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

@Keep
data class CouponseDtos(
    val id: String,
    val couponMoney: Int,
    val couponName: String?,
    val description: String?,
    val effectTime: String?,
    val useCondition: String?,
    val useStatus: Int,
    val useLimitMoney: Double
)
