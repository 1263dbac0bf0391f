/*
 * Reply model for polling a video face-fusion job. The wrapped child reports status text and code,
 * job error fields, the output video, or an API Error.
 */
package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * facefusion QueryVideoFaceFusionJob (2018-12-01) reply; JobStatusCode 7 means done, with the video in
 * VideoFaceFusionOutput.
 */
@Keep
data class TCQueryVideoFaceFusionJobResponse(
    val Response: TCQueryVideoFaceFusionJobChildResponse
)

@Keep
data class TCQueryVideoFaceFusionJobChildResponse(
    val RequestId: String,
    val JobStatus: String?,
    val JobStatusCode: Int?,
    val JobErrorCode: String?,
    val JobErrorMsg: String?,
    val VideoFaceFusionOutput: VideoFaceFusionOutput?,
    val Error: TCVisualError?,
)

/**
 * URL and MD5 of the produced video; either may be absent.
 */
@Keep
data class VideoFaceFusionOutput(
    val VideoUrl: String?,
    val VideoMD5: String?,
)
