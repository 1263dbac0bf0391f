/*
 * Requests an all-age generation for a Base64 image and a target age. It fetches a business key,
 * builds the sign info, signs it, and then posts on the IO dispatcher.
 */
package com.quaronia.business.net

import com.drake.net.internal.NetDeferred
import com.quaronia.business.net.bean.VolcEngineAllAgeGenerationResponse
import com.quaronia.business.net.sign.VolcSignHelper
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

suspend fun CoroutineScope.fetchAllAgeGeneration(
    imgBase64: String,
    targetAge: Int
): VolcEngineAllAgeGenerationResponse {
    val businessKey = VolcNetHelper.requestBusinessKey()
    // One Date feeds the sign info, the Authorization header and the request block, so all three
    // use the same instant.
    val now = Date()
    val signInfo = VolcNetHelper.buildAllAgeGenerationSignRequestInfo(now, imgBase64, targetAge)
    val authorization = VolcSignHelper.buildAuthorizationHeader(now, businessKey.ak, businessKey.sk, signInfo)
    val reqBlock = AllAgeGenerationPostBlock(now, businessKey, authorization, signInfo)
    // 在 IO 调度器上以独立的 SupervisorJob 发起请求并等待结果
    return NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        // Because it runs with its own job, this request is not cancelled along with the caller's
        // scope, and its failure is rethrown by await().
        postAllAgeGeneration(
            "https://visual.volcengineapi.com",
            block = reqBlock
        )
    }).await()
}
