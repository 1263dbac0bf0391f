/*
 * Wraps a list of DramaConfig entries as a request body extending BaseRequestData.
 */
package com.quaronia.finevideo.module.main.drama.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
class AddOrUpdateDramaConfigRequest(
    var list: List<DramaConfig>
) : BaseRequestData()
