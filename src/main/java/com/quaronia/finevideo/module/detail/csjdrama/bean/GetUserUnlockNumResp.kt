/*
 * Response data with a single integer field, nulockNum, marked @Keep so shrinking leaves it
 * intact.
 */
package com.quaronia.finevideo.module.detail.csjdrama.bean

import androidx.annotation.Keep

@Keep
data class GetUserUnlockNumResp(
    val nulockNum: Int
)
