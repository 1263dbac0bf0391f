/*
 * Sign-in request; unlike SignConfigRequest, the activity type has no default.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class SignInRequest(
    /**
     * 活动类型
     */
    val activityType: String
) : BaseRequestData()
