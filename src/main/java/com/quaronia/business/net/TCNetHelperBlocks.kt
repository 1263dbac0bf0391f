/*
 * Thin entry points that TCNetHelper runs for each Tencent Cloud call. Most of them forward to a
 * request function of this package under a different name, using import aliases for the key and ft
 * requests. The FuseFace path fetches a key, builds the JSON and posts it through
 * ImageFaceFusionRequestBuilder. queryVideoFaceFusionJobBlock returns a BodyRequest setup that
 * signs and sends a query in the same way as FaceFusionJobRequest, with the action fixed to the
 * query action.
 */
package com.quaronia.business.net

import com.drake.net.Post
import com.drake.net.request.BodyRequest
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.bean.TCServiceFTResponse
import com.quaronia.business.bean.TCServiceFuseFaceResponse
import com.quaronia.business.net.bean.TCCancelVideoFaceFusionResponse
import com.quaronia.business.net.bean.TCSubmitVideoFaceFusionJobResponse
import com.quaronia.business.net.bean.TCTempKeyBean
import com.quaronia.business.net.bean.detectface.TCDetectFaceAttributesResponse
import com.quaronia.business.net.bean.detectface.TCDetectFaceResponse
import com.quaronia.business.net.requestBusinessKey as fetchTCBusinessKey
import com.quaronia.business.net.requestFTService as postFTService
import com.quaronia.business.net.sign.SignRequestInfo
import com.quaronia.business.net.sign.TCSignHelper
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The request bodies behind TCNetHelper's IO-dispatched calls, and the TCNetHelper helpers the request
 * functions of this package use. Every request fetches a fresh temporary key from the own backend.
 */

/** Temporary Tencent Cloud credential from the own backend (getTenceSts). */
suspend fun TCNetHelper.getTempKey(): TCTempKeyBean = fetchTCBusinessKey()

/**
 * Alias of getTempKey for callers in this package; it returns whatever getTempKey returns.
 */
internal suspend fun TCNetHelper.requestTempKey(): TCTempKeyBean = getTempKey()

/** Signing input for a JSON POST to [requestHost]; the same as TCNetHelper.buildSignRequestInfo. */
internal fun TCNetHelper.buildCanonicalRequest(requestHost: String, requestBodyStr: String): SignRequestInfo =
    buildSignRequestInfo(requestHost, requestBodyStr)

/** JSON body of a video face-fusion job; the same as TCNetHelper.buildSubmitVideoFaceFusionJson. */
internal fun TCNetHelper.buildSubmitJobBody(
    mergeInfoList: List<MergeInfo>,
    modelId: String,
    projectId: String,
    templateWidthHeightPair: Pair<Int, Int>,
    addWatermark: Boolean,
): String = buildSubmitVideoFaceFusionJson(mergeInfoList, modelId, projectId, templateWidthHeightPair, addWatermark)

/**
 * Same result as TCNetHelper.getTempKey, but it can be called without a TCNetHelper receiver.
 */
internal suspend fun requestBusinessKeyBlock(): TCTempKeyBean = TCNetHelper.getTempKey()

/**
 * Forwards the image and face limit unchanged to detectFaceAttributes.
 */
internal suspend fun detectFaceAttributesBlock(base64: String, maxFaceNum: Int): TCDetectFaceAttributesResponse =
    detectFaceAttributes(base64, maxFaceNum)

/**
 * Forwards the image and face limit unchanged to detectFace.
 */
internal suspend fun detectFaceBlock(base64: String, maxFaceNum: Int): TCDetectFaceResponse =
    detectFace(base64, maxFaceNum)

/**
 * Forwards the job id to cancelVideoFaceFusionJob.
 */
internal suspend fun cancelVideoFaceFusionJobBlock(jobId: String): TCCancelVideoFaceFusionResponse =
    cancelVideoFaceFusionJob(jobId)

/**
 * Posts the given JSON as the given ft action, version and region through the aliased
 * requestFTService.
 */
internal suspend fun requestFTServiceBlock(
    requestBodyJson: String,
    action: String,
    version: String,
    region: String
): TCServiceFTResponse = TCNetHelper.postFTService(requestBodyJson, action, version, region)

/** SwapGenderPic is an ft action too, so it goes through the same signed ft request. */
internal suspend fun requestSwapGenderBlock(
    requestBodyJson: String,
    action: String,
    version: String,
    region: String
): TCServiceFTResponse = TCNetHelper.postFTService(requestBodyJson, action, version, region)

/**
 * Order matters here. The key is fetched first, then the FuseFace JSON is built, and only then is
 * the request posted. ImageFaceFusionRequestBuilder receives that exact JSON, so the body it signs
 * is the body it sends.
 */
internal suspend fun requestImageFaceFusionServiceBlock(
    mergeInfoList: List<MergeInfo>,
    modelId: String,
    projectId: String,
    templateWidthHeightPair: Pair<Int, Int>,
    addWatermark: Boolean
): TCServiceFuseFaceResponse = coroutineScope {
    val keyBean = TCNetHelper.getTempKey()
    val requestBodyJson =
        TCNetHelper.buildFuseFaceJson(mergeInfoList, modelId, projectId, templateWidthHeightPair, addWatermark)
    // Post is started inside this coroutineScope, and the function returns only after await yields
    // the parsed reply.
    Post<TCServiceFuseFaceResponse>(
        "https://facefusion.tencentcloudapi.com",
        block = ImageFaceFusionRequestBuilder(keyBean, requestBodyJson)
    ).await()
}

internal suspend fun submitVideoFaceFusionJobBlock(
    mergeInfoList: List<MergeInfo>,
    modelId: String,
    projectId: String,
    templateWidthHeightPair: Pair<Int, Int>,
    addWatermark: Boolean
): TCSubmitVideoFaceFusionJobResponse = coroutineScope {
    // Constructs the submission lambda with the job parameters and invokes it with this scope,
    // returning its reply.
    SubmitVideoFaceFusionJobLambda(mergeInfoList, modelId, projectId, templateWidthHeightPair, addWatermark)(this)
}

/**
 * Request block of QueryVideoFaceFusionJob: signs [requestBodyJson] with [keyBean] and sends it unchanged.
 */
internal fun queryVideoFaceFusionJobBlock(keyBean: TCTempKeyBean, requestBodyJson: String): BodyRequest.() -> Unit = {
    val timestamp = System.currentTimeMillis()
    val requestHost = "facefusion.tencentcloudapi.com"
    val authorization = TCSignHelper.generateAuthorization(
        timestamp,
        keyBean.tmpSecretId,
        keyBean.tmpSecretKey,
        TCNetHelper.buildSignRequestInfo(requestHost, requestBodyJson),
        TCSignHelper.FACE_FUSION_SERVICE
    )
    setHeader("Authorization", authorization)
    setHeader("Content-Type", "application/json; charset=utf-8")
    setHeader("X-TC-Action", TCNetHelper.ApiActions.ACTION_QUERY_VIDEO_FACE_FUSION_JOB)
    setHeader("Host", requestHost)
    setHeader("X-TC-Version", TCNetHelper.ApiVersions.VERSION_2018_12_01)
    setHeader("X-TC-Timestamp", (timestamp / 1000).toString())
    setHeader("X-TC-Region", TCNetHelper.ApiVersions.DEFAULT_REGION)
    setHeader("X-TC-Token", keyBean.token)
    body = requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
}
