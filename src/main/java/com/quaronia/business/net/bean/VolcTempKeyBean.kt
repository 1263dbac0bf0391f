package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * Volcengine temporary key from the own backend (volcano/getAth): sign with ak/sk and send sessionToken as
 * X-Security-Token.
 */
@Keep
data class VolcTempKeyBean(
    val ak: String,
    val sk: String,
    val sessionToken: String
)
