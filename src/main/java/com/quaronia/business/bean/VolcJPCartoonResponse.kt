package com.quaronia.business.bean

import androidx.annotation.Keep

/**
 * 变日漫
 */
@Keep
data class VolcJPCartoonResponse(
    val clip: String,
    val image: String
)
