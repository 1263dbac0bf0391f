/*
 * Request data holding a drama's id, name and number, extending BaseRequestData and kept intact by
 * @Keep.
 */
package com.quaronia.finevideo.module.detail.csjdrama.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
data class AddUserStatisticRequest(
    val dramaId: Long,
    val dramaName: String,
    val dramaNum: Int,
): BaseRequestData()
