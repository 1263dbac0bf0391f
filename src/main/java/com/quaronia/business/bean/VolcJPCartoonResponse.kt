/*
 * Cartoon-style reply; its clip and image getters read through to the nested Data fields.
 */
package com.quaronia.business.bean

import androidx.annotation.Keep

/**
 * 变日漫
 */
@Keep
data class VolcJPCartoonResponse(
    val data: Data,
) {
    val clip: String get() = data.clip
    val image: String get() = data.image

    @Keep
    data class Data(val clip: String, val image: String)
}
