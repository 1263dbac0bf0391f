/*
 * Request naming a videoId with two flags, usePoint and isWaterMark, for a score deduction.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class DeductScoreRequest(
    val videoId: String,
    val usePoint: Boolean,
    val isWaterMark: Boolean
) : BaseRequestData()
