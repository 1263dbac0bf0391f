/*
 * Holds the list of drama type entries; @Keep keeps it from shrinker renaming.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

@Keep
data class DramaType(
    val dramaTypeInfoList: List<DramaTypeItem>
)
