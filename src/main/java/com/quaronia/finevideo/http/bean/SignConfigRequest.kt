/*
 * Request body for the sign-in configuration, with the activity type defaulting to COMMON_SIGN.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class SignConfigRequest(
    /**
     * 活动类型
     */
    val activityType: String = "COMMON_SIGN"
) : BaseRequestData()
