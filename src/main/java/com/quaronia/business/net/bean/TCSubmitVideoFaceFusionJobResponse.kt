/*
 * Reply model of a video face-fusion job submission. Its JobId is what the cancel call takes.
 */
package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * facefusion SubmitVideoFaceFusionJob / SubmitVideoMultiFaceFusionJob (2018-12-01) reply.
 */
@Keep
data class TCSubmitVideoFaceFusionJobResponse(
    val Response: TCSubmitVideoFaceFusionJobChildResponse
)

@Keep
data class TCSubmitVideoFaceFusionJobChildResponse(
    val RequestId: String,
    val JobId: String?,
    val EstimatedProcessTime: Int?,
    val JobQueueLength: Int?,
    val Error: TCVisualError?,
)
