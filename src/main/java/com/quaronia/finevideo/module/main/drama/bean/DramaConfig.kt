/*
 * Immutable value type for one drama's settings; desc is the only nullable field.
 */
package com.quaronia.finevideo.module.main.drama.bean

import androidx.annotation.Keep

@Keep
data class DramaConfig(
    val coverUrl: String,
    val dramaId: String,
    val dramaName: String,
    val dramaSourceType: Int,
    val typeName: String,
    val total: Int,
    val status: Int,
    val desc: String?,
)
