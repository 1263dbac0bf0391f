/*
 * Pairs a numeric drama type with a display name that may be null.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

@Keep
data class DramaTypeItem(
    val type: Int,
    val name: String?
)
