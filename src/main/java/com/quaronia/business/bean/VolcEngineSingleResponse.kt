/*
 * Single-image reply whose image getter reads straight through the nested Data object.
 */
package com.quaronia.business.bean

import androidx.annotation.Keep

/**
 * 火山引擎单图
 */
@Keep
data class VolcEngineSingleResponse(
    val data: Data,
) {
    val image: String get() = data.image

    @Keep
    data class Data(val image: String)
}
