/*
 * Queries a video face-fusion job by id. It fetches a temporary key, wraps the id in a one-field
 * JSON body and posts it. The header block comes from queryVideoFaceFusionJobBlock, and the call
 * suspends until the typed response arrives.
 */
package com.quaronia.business.net

import com.drake.net.Post
import com.quaronia.business.net.bean.TCQueryVideoFaceFusionJobResponse
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

suspend fun TCNetHelper.queryVideoFaceFusionJob(
    jobId: String
): TCQueryVideoFaceFusionJobResponse = coroutineScope {
    // A fresh key is requested on every query, so each query makes two network round trips.
    val keyBean = requestBusinessKey()

    // 构造请求体
    val requestBodyJson = JSONObject().put("JobId", jobId).toString()

    // 执行请求
    Post<TCQueryVideoFaceFusionJobResponse>(
        "https://facefusion.tencentcloudapi.com",
        block = queryVideoFaceFusionJobBlock(keyBean, requestBodyJson)
    ).await()
}
