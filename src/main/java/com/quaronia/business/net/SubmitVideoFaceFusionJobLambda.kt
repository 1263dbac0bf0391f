/*
 * Submits a video face-fusion job to the Tencent Cloud face fusion endpoint and suspends until the
 * typed response arrives. invoke gets a temporary key, builds the job body from the merge list and
 * template settings, chooses the action by face count, then posts through the caller's scope.
 */
package com.quaronia.business.net

import com.drake.net.Post
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.bean.TCSubmitVideoFaceFusionJobResponse
import com.quaronia.business.net.bean.TCTempKeyBean
import kotlinx.coroutines.CoroutineScope

internal class SubmitVideoFaceFusionJobLambda(
    private val mergeInfoList: List<MergeInfo>,
    private val modelId: String,
    private val projectId: String,
    private val templateWidthHeightPair: Pair<Int, Int> ,
    private val addWatermark: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): TCSubmitVideoFaceFusionJobResponse {
        // The key is fetched first because the request below is built from it.
        val tempKey: TCTempKeyBean = TCNetHelper.getTempKey()
        val submitVideoFaceFusionJobRequest = TCNetHelper.buildSubmitJobBody(
            mergeInfoList,
            modelId,
            projectId,
            templateWidthHeightPair,
            addWatermark,
        )
        // Two or more faces need the multi-face job action
        val action = if (mergeInfoList.size < 2) "SubmitVideoFaceFusionJob" else "SubmitVideoMultiFaceFusionJob"
        // Bundles key, body and action into the block that configures the Post call.
        val facefusionJobRequest = FaceFusionJobRequest(tempKey, submitVideoFaceFusionJobRequest, action)
        val rawResponse = scope.Post<TCSubmitVideoFaceFusionJobResponse>(
            "https://facefusion.tencentcloudapi.com",
            block = facefusionJobRequest
        )
        // Suspends until the deferred request completes; an exception from the request is rethrown
        // here.
        return rawResponse.await()
    }
}
