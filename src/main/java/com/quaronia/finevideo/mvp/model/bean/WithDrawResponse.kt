/*
 * Gson-mapped withdrawal summary: coin and money balances plus the withdrawal options read from
 * the JSON key withdrawListDto.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class WithDrawResponse(
    val userCoin: Int = 0,
    val userMoney: Double = 0.0,
    @SerializedName("withdrawListDto") val withDrawList: List<WithDrawListDto> = emptyList()
)
