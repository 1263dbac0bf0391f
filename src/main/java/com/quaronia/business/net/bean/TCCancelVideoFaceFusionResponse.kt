/*
 * Reply model of a video face-fusion job cancellation: a request id and an optional Error.
 */
package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * facefusion CancelVideoFaceFusionJob (2018-12-01) reply.
 */
@Keep
data class TCCancelVideoFaceFusionResponse(
    val Response: TCCancelVideoFaceFusionChildResponse
)

@Keep
data class TCCancelVideoFaceFusionChildResponse(
    val RequestId: String,
    val Error: TCVisualError?,
)
