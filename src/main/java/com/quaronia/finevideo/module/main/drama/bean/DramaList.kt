/*
 * Wrapper holding a list of DramaListItem under the field dramaConfigInfoList.
 */
package com.quaronia.finevideo.module.main.drama.bean

import androidx.annotation.Keep

@Keep
data class DramaList(
    val dramaConfigInfoList: List<DramaListItem>
)
