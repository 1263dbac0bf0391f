/*
 * Holds a user's coin, money, level and experience figures, plus a flag stored as an integer.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

@Keep
data class DramaUserInfo(
    val hasAwardNewcomer: Int,
    val userCoin: Int,
    val userLevel: Int,
    val userMoney: Double,
    val nextLevel: Int,
    val userExperience: Int,
    val nextLevelExperience: Int
)
