package com.quaronia.business.bean

import androidx.annotation.Keep

/**
 * Baidu image-process reply: log_id and the result image (Base64); error_code/error_msg on failure.
 */
@Keep
data class BDCommonResponse(
    val log_id: Long?,
    val image: String?,
    val error_code: Int?,
    val error_msg: String?,
)
