/*
 * Paged query carrying a type and page number; pageSize defaults to 20 when omitted.
 */
package com.quaronia.finevideo.module.main.drama.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class DramaConfigRequest(
    val type: Int,
    val pageNo: Int,
    val pageSize: Int = 20
) : BaseRequestData()
