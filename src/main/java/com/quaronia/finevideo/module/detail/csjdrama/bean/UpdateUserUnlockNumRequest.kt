/*
 * Request data pairing a drama id with a lockNum count, extending BaseRequestData like the other
 * requests.
 */
package com.quaronia.finevideo.module.detail.csjdrama.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class UpdateUserUnlockNumRequest(
    val dramaId: Long,
    val lockNum: Int
): BaseRequestData()
