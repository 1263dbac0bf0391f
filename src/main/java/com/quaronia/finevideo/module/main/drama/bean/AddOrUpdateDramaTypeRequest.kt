/*
 * Sends a plain list of strings as a BaseRequestData request body.
 */
package com.quaronia.finevideo.module.main.drama.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
class AddOrUpdateDramaTypeRequest(var list: List<String>) : BaseRequestData()
