/*
 * Pairs a coupon list that may be null with an integer availability flag.
 */
package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

@Keep
data class OwnedCouponsBean(
    val couponseListDtos: List<CouponseDtos>?, // 优惠券列表
    val hasCoupon: Int // 是否有可用优惠券
)
