package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * Tencent Cloud temporary credential from the own backend (getTenceSts): sign with tmpSecretId/tmpSecretKey and
 * send token as X-TC-Token.
 */
@Keep
data class TCTempKeyBean(
    val tmpSecretId: String,
    val tmpSecretKey: String,
    val token: String
)
