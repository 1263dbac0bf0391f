package com.quaronia.business.bean

import androidx.annotation.Keep

/**
 * 火山引擎单图
 */
@Keep
data class VolcEngineSingleResponse(
    val image: String,
)
