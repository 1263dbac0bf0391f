/*
 * Holds a single integer user status, and @Keep preserves the class through code shrinking.
 */
package com.quaronia.finevideo.module.user

import androidx.annotation.Keep

@Keep
data class NewUserStatusBean(
    val userStatus: Int
)
