package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * Baidu AI access token from the own backend (baidu/getAccessToken).
 */
@Keep
data class BDAccessTokenBean(
    val accessToken: String
)
