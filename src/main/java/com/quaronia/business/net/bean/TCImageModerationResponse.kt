package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * ims ImageModeration (2020-12-29) reply; field names are the API's JSON keys.
 */
@Keep
data class TCImageModerationResponse(
    val Response: TCImageModerationChildResponse
)

/**
 * Error is set on failure; then Suggestion, Label and Score are absent, hence nullable.
 */
@Keep
data class TCImageModerationChildResponse(
    val RequestId: String,
    val Suggestion: String?,
    val Label: String?,
    val SubLabel: String?,
    val Score: Int?,
    val DataId: String?,
    val BizType: String?,
    val FileMD5: String?,
    val Error: TCVisualError?,
)
