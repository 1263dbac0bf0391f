/*
 * Holds the details of a user's latest VIP order, Serializable so instances can go through Java
 * serialization.
 */
package com.quaronia.finevideo.module.user.vip.bean

import java.io.Serializable

data class VipLastOrderInfo(
    val price: Double,
    val orderType: String,
    val templateType: String?,
    val templateCategory: String?,
    val templateName: String?,
    val template: String?,
    val templateId: String?,
    val lockType: Int?,
    val paidType: String
) : Serializable
