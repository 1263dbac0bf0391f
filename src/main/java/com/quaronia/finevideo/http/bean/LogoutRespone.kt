package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/**
 * Logout answer: the login type last used, offered again on the login page.
 */
@Keep
data class LogoutRespone(
    val lastLoginType: Int
)
