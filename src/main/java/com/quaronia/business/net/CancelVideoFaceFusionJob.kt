/*
 * Cancels a video face fusion job by sending its id, with fresh temporary credentials, through the
 * cancel post helper.
 */
package com.quaronia.business.net

import com.quaronia.business.net.bean.TCCancelVideoFaceFusionResponse
import kotlinx.coroutines.coroutineScope

/**
 * 取消视频人脸融合任务
 */
suspend fun cancelVideoFaceFusionJob(jobId: String): TCCancelVideoFaceFusionResponse {
    val url = "https://facefusion.tencentcloudapi.com"
    return coroutineScope {
        // Temporary credentials are fetched on every call, before the body is built.
        val keyBean = TCNetHelper.getTempKey()
        val requestBodyJson = "{\"JobId\":\"$jobId\"}"
        postCancelVideoFaceFusionJob(url, null, CancelVideoFaceFusionJobHeaders(keyBean, requestBodyJson))
    }
}
