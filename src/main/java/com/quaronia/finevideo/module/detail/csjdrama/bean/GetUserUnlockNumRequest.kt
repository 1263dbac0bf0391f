/*
 * Request data holding only a drama id, extending BaseRequestData like the other requests here.
 */
package com.quaronia.finevideo.module.detail.csjdrama.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class GetUserUnlockNumRequest(
    val dramaId: Long
): BaseRequestData()
