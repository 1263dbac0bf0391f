/*
 * Holds a VIP coupon's claim status along with an amount, validity and condition, each of which
 * may be null.
 */
package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

@Keep
data class VIPCouponBean(
    val awardStatus: Int, // 领取状态
    val couponMoney: Double?, // 优惠券金额
    val effectTime: Int?, // 有效期
    val useCondition: String? // 使用条件
)
