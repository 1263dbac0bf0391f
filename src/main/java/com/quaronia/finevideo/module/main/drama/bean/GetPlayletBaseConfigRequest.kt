/*
 * Request body holding only an integer type, extending BaseRequestData.
 */
package com.quaronia.finevideo.module.main.drama.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class GetPlayletBaseConfigRequest(
    val type: Int
): BaseRequestData()
