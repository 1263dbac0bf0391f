package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Login, bind and user-detail answer; kept as the current user (KEY_CURRENT_USER), hence
 * Serializable. vip > 0 with a non-empty vipExpireTime is an active VIP.
 */
@Keep
data class LoginResponse(
    var userId: String?,
    var accessToken: String?,
    var userNickname: String?,
    val avatarUrl: String?,
    val phone: String?,
    val vip: Int,
    val vipExpireTime: String?,
    val registerType: Int,
    val lastLoginType: Int,
    val value: Double
) : Serializable
