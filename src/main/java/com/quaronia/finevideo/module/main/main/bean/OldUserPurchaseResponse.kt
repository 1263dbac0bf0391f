package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep

/**
 * 描述: 返回商品ID
 */
@Keep
data class OldUserPurchaseResponse(
    val abValue: Int,
    val commdityId: String,
    val entranceDoc: String,
    val makeNum: Int,
    val unitPrice: Double,
    val userStatus: Int
)
