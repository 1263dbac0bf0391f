/*
 * Calls cloud image and face APIs. Each request body is a JSON string, signed with short-lived
 * credentials from requestTempKey and sent through Net's Post with the matching signed headers.
 * The first three methods sign and send inline. The other suspend methods move matching blocking
 * helpers onto the IO dispatcher. The build* methods produce the JSON bodies with Gson, and the
 * two error mappers turn failures into a ToastError with a user message and a debug string. The
 * nested objects hold shared action, version, header and error constants.
 */
package com.quaronia.business.net

import com.blankj.utilcode.util.Utils
import com.drake.net.Post
import com.drake.net.exception.HttpResponseException
import com.google.gson.Gson
import com.quaronia.base.R
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.bean.TCSegmentPortraitPicResponse
import com.quaronia.business.bean.TCServiceFTResponse
import com.quaronia.business.bean.TCServiceFuseFaceResponse
import com.quaronia.business.net.bean.AgeInfo
import com.quaronia.business.net.bean.FaceRect
import com.quaronia.business.net.bean.GenderInfo
import com.quaronia.business.net.bean.LogoParam
import com.quaronia.business.net.bean.LogoRect
import com.quaronia.business.net.bean.TCCancelVideoFaceFusionResponse
import com.quaronia.business.net.bean.TCChangeAgePicRequest
import com.quaronia.business.net.bean.TCFuseFaceRequest
import com.quaronia.business.net.bean.TCImageModerationResponse
import com.quaronia.business.net.bean.TCQueryVideoFaceFusionJobResponse
import com.quaronia.business.net.bean.TCSubmitVideoFaceFusionJobResponse
import com.quaronia.business.net.bean.TCSubmitVideoFaceFusionRequest
import com.quaronia.business.net.bean.TCSwapGenderRequest
import com.quaronia.business.net.bean.TCTempKeyBean
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.business.net.bean.detectface.TCDetectFaceAttributesResponse
import com.quaronia.business.net.bean.detectface.TCDetectFaceResponse
import com.quaronia.business.net.sign.SignRequestInfo
import com.quaronia.business.net.sign.TCSignHelper
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ToastError

object TCNetHelper {

    /**
     * Fetches temporary credentials first and then signs inside the request builder. The timestamp
     * given to the signer is the same one sent in the X-TC-Timestamp header; if the two drifted
     * apart, the signature would not match.
     */
    suspend fun detectImageModeration(image64: String): TCImageModerationResponse {
        return coroutineScope {
            val tempKeyBean = requestTempKey()
            // The image is inserted without escaping, so this relies on the base64 text having no
            // quote or backslash characters.
            val requestBodyJson = """{"FileContent":"$image64"}"""
            return@coroutineScope Post<TCImageModerationResponse>("https://ims.tencentcloudapi.com") {
                val timestamp = System.currentTimeMillis()
                // The signer gets the same host and body string that is sent below. Its signed
                // headers are Content-Type and Host from buildSignRequestInfo, so the values set
                // below must stay byte-for-byte equal to them.
                val authorization = TCSignHelper.generateAuthorization(
                    timestamp,
                    tempKeyBean.tmpSecretId,
                    tempKeyBean.tmpSecretKey,
                    buildSignRequestInfo("ims.tencentcloudapi.com", requestBodyJson),
                    "ims"
                )
                setHeader("Authorization", authorization)
                setHeader("Content-Type", "application/json; charset=utf-8")
                setHeader("X-TC-Action", "ImageModeration")
                setHeader("Host", "ims.tencentcloudapi.com")
                setHeader("X-TC-Version", "2020-12-29")
                // The signer takes milliseconds, but the header carries whole seconds by integer
                // division: 12345678 ms becomes "12345".
                setHeader("X-TC-Timestamp", "${timestamp / 1000L}")
                setHeader("X-TC-Region", "ap-guangzhou")
                // The session token travels with the temporary secret id and key; the signature
                // alone is not enough for temporary credentials.
                setHeader("X-TC-Token", tempKeyBean.token)
                // The media type is set both on the request and on the body so that the sent
                // Content-Type matches the signed one.
                mediaType = "application/json; charset=utf-8".toMediaType()
                body = requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            }.await()
        }
    }

    /**
     * Uses the same signing sequence as detectImageModeration, but with a different host, service
     * name, action and version, and with the image under the "Image" key.
     */
    suspend fun detectSegmentPortraitPic(image64: String): TCSegmentPortraitPicResponse {
        return coroutineScope {
            val tempKeyBean = requestTempKey()
            val requestBodyJson = """{"Image":"$image64"}"""
            return@coroutineScope Post<TCSegmentPortraitPicResponse>("https://bda.tencentcloudapi.com") {
                val timestamp = System.currentTimeMillis()
                val authorization = TCSignHelper.generateAuthorization(
                    timestamp,
                    tempKeyBean.tmpSecretId,
                    tempKeyBean.tmpSecretKey,
                    buildSignRequestInfo("bda.tencentcloudapi.com", requestBodyJson),
                    "bda"
                )
                setHeader("Authorization", authorization)
                setHeader("Content-Type", "application/json; charset=utf-8")
                setHeader("X-TC-Action", "SegmentPortraitPic")
                setHeader("Host", "bda.tencentcloudapi.com")
                setHeader("X-TC-Version", "2020-03-24")
                setHeader("X-TC-Timestamp", "${timestamp / 1000L}")
                setHeader("X-TC-Region", "ap-guangzhou")
                setHeader("X-TC-Token", tempKeyBean.token)
                mediaType = "application/json; charset=utf-8".toMediaType()
                body = requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            }.await()
        }
    }

    /**
     * The caller supplies the complete JSON body, which is signed and sent as given, so it must be
     * the exact final text.
     */
    suspend fun queryVideoFaceFusionJob(
        requestBodyJson: String,
    ): TCQueryVideoFaceFusionJobResponse {
        return coroutineScope {
            val tempKeyBean = requestTempKey()
            return@coroutineScope Post<TCQueryVideoFaceFusionJobResponse>("https://facefusion.tencentcloudapi.com") {
                val timestamp = System.currentTimeMillis()
                val authorization = TCSignHelper.generateAuthorization(
                    timestamp,
                    tempKeyBean.tmpSecretId,
                    tempKeyBean.tmpSecretKey,
                    buildSignRequestInfo("facefusion.tencentcloudapi.com", requestBodyJson),
                    "facefusion"
                )
                setHeader("Authorization", authorization)
                setHeader("Content-Type", "application/json; charset=utf-8")
                setHeader("X-TC-Action", "QueryVideoFaceFusionJob")
                setHeader("Host", "facefusion.tencentcloudapi.com")
                setHeader("X-TC-Version", "2018-12-01")
                setHeader("X-TC-Timestamp", "${timestamp / 1000L}")
                setHeader("X-TC-Region", "ap-guangzhou")
                setHeader("X-TC-Token", tempKeyBean.token)
                mediaType = "application/json; charset=utf-8".toMediaType()
                body = requestBodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            }.await()
        }
    }

    /**
     * Builds the image fusion body. With addWatermark the logo rectangle uses 95 and 194 as fixed
     * values, then the template width minus 200 and the height minus 100, each clamped at 0. For
     * example, 1080x1920 gives 880 and 1820, and 150x80 gives 0 and 0.
     */
    internal fun buildFuseFaceJson(
        mergeInfoList: List<MergeInfo>,
        modelId: String,
        projectId: String,
        templateWidthHeightPair: Pair<Int, Int>,
        addWatermark: Boolean = false
    ): String {
        val logoParam = if (addWatermark) {
            val templateWidth = templateWidthHeightPair.first
            val templateHeight = templateWidthHeightPair.second
            LogoParam(
                LogoRect(
                    95,
                    194,
                    max(templateWidth - 200,0),
                    max(templateHeight - 100,0)
                ),
                Utils.getApp().getString(R.string.watermark_base64)
            )
        } else {
            null
        }
        // The first argument is 1 when a logo is attached and 0 otherwise, so it always matches
        // whether logoParam is null.
        val tCFuseFaceRequest =
            TCFuseFaceRequest(if (logoParam != null) 1 else 0, logoParam, mergeInfoList, modelId, projectId)
        // Gson leaves out null fields by default, so without a watermark the logo field does not
        // appear in the JSON.
        return Gson().toJson(tCFuseFaceRequest)
    }

    /**
     * Builds the watermark the same way as buildFuseFaceJson, but the video request has no 1/0
     * flag; only the presence of logoParam signals the watermark.
     */
    internal fun buildSubmitVideoFaceFusionJson(
        mergeInfoList: List<MergeInfo>,
        modelId: String,
        projectId: String,
        templateWidthHeightPair: Pair<Int, Int>,
        addWatermark: Boolean = false
    ):String {
        val logoParam = if (addWatermark) {
            val templateWidth = templateWidthHeightPair.first
            val templateHeight = templateWidthHeightPair.second
            LogoParam(
                LogoRect(
                    95,
                    194,
                    max(templateWidth - 200,0),
                    max(templateHeight - 100,0)
                ),
                Utils.getApp().getString(R.string.watermark_base64)
            )
        } else {
            null
        }

        val tCSubmitVideoFaceFusionRequest =
            TCSubmitVideoFaceFusionRequest(
                logoParam,
                mergeInfoList,
                modelId,
                projectId
            )
        return Gson().toJson(tCSubmitVideoFaceFusionRequest)
    }

    /**
     * Describes the request for signing: no query parameters, Content-Type and Host as signed
     * headers, and the raw body. The two headers are added to the list that SignRequestInfo
     * already holds.
     */
    internal fun buildSignRequestInfo(requestHost: String, requestBodyStr: String): SignRequestInfo {
        val signRequestInfo = SignRequestInfo().apply {

            queryList = ArrayList<Pair<String, String>>()

            signedHeadersList.apply {
                this.add(HeaderNames.CONTENT_TYPE_HEADER.to("application/json; charset=utf-8"))
                this.add(HeaderNames.HOST_HEADER.to(requestHost))
            }
            this.requestBodyStr = requestBodyStr
        }

        return signRequestInfo
    }

    /**
     * Creates one AgeInfo per face rectangle, all with the same target age. An empty face list
     * produces an empty age list in the body.
     */
    fun buildChangeAgePicJson(imgBase64: String, targetAge: Int, faceRectList: List<FaceRect>): String {
        val ageList = arrayListOf<AgeInfo>()
        faceRectList.forEach {
            ageList.add(
                AgeInfo(
                    targetAge,
                    it
                )
            )
        }
        return Gson().toJson(TCChangeAgePicRequest(ageList,imgBase64))
    }

    /**
     * Sends a single AgeInfo that carries only the target age and no face rectangle.
     */
    fun buildSingleFaceChangeAgeJson(imgBase64: String, targetAge: Int, faceRect: FaceRect? = null):String {
        val ageList = listOf(
            AgeInfo(
                targetAge
            )
        )
        return Gson().toJson(TCChangeAgePicRequest(ageList,imgBase64))
    }

    /**
     * HTTP status failures get a fixed message asking the user to check the network, with the
     * status code and message as debug text. Any other throwable shows the caller's toast text,
     * with toString as debug text.
     */
    fun toErrorResponse(throwable: Throwable, toast: String): ToastError {
        return if (throwable is HttpResponseException) {
            val debug = "code = ${throwable.response.code}, msg = ${throwable.message}"
            ToastError("网络连接有问题，请检查后重试~", debug)
        } else {
            val debug = throwable.toString()
            ToastError(toast, debug)
        }
    }

    fun toVisualErrorResponse(tcVisualError: TCVisualError, toast: String): ToastError {
        val debug = "code = ${tcVisualError.code}, msg = ${tcVisualError.message}"
        // The two no-face error codes map to a fixed message asking the user to try another photo.
        // Every other code falls back to the caller's toast text.
        val message = when (tcVisualError.code) {
            "InvalidParameterValue.NoFaceInPhoto", "FailedOperation.DetectNoFace" -> {
                "无法检测到人脸，试试其他照片吧~"
            }

            else -> {
                toast
            }
        }
        return ToastError(message, debug)
    }

    /**
     * Wraps one target gender in a list with the image, in the same shape as the single-face age
     * body.
     */
    fun buildSwapGenderJson(imgBase64: String, targetGender: Int):String {
        val genderList = listOf(
            GenderInfo(
                targetGender
            )
        )
        return Gson().toJson(TCSwapGenderRequest(genderList,imgBase64))
    }

    private suspend fun requestBusinessKey(): TCTempKeyBean? {
        return withContext(Dispatchers.IO) {
            requestBusinessKeyBlock()
        }
    }

    /**
     * This wrapper and the ones below run a blocking helper on Dispatchers.IO, and the nullable
     * result comes straight from that helper.
     */
    suspend fun detectFaceAttributes(base64: String, maxFaceNum: Int = 1): TCDetectFaceAttributesResponse? {
        return withContext(Dispatchers.IO) {
            detectFaceAttributesBlock(base64, maxFaceNum)
        }
    }

    suspend fun cancelVideoFaceFusionJob(jobId: String): TCCancelVideoFaceFusionResponse? {
        return withContext(Dispatchers.IO) {
            cancelVideoFaceFusionJobBlock(jobId)
        }
    }

    suspend fun detectFace(base64: String, maxFaceNum: Int = 1): TCDetectFaceResponse? {
        return withContext(Dispatchers.IO) {
            detectFaceBlock(base64, maxFaceNum)
        }
    }

    /**
     * The helper takes the body first and the action after it, in a different order from this
     * method's parameters.
     */
    suspend fun requestFTService(
        action: String,
        version: String = "2020-03-04",
        region: String = "ap-guangzhou",
        requestBodyJson: String
    ): TCServiceFTResponse? {
        return withContext(Dispatchers.IO) {
            requestFTServiceBlock(requestBodyJson, action, version, region)
        }

    }

    /**
     * With the default 0 to 0 template size and addWatermark set, the clamped logo size values are
     * both 0.
     */
    suspend fun requestImageFaceFusionService(
        mergeInfoList: List<MergeInfo>,
        modelId: String,
        projectId: String,
        templateWidthHeightPair: Pair<Int, Int> = 0 to 0,
        addWatermark: Boolean = false,
    ): TCServiceFuseFaceResponse? {
        return withContext(Dispatchers.IO) {
            requestImageFaceFusionServiceBlock(mergeInfoList, modelId, projectId,
                templateWidthHeightPair, addWatermark)
        }
    }

    suspend fun submitVideoFaceFusionJob(
        mergeInfoList: List<MergeInfo>,
        modelId: String,
        projectId: String,
        templateWidthHeightPair: Pair<Int, Int> = 0 to 0,
        addWatermark: Boolean = false,

    ): TCSubmitVideoFaceFusionJobResponse? {
        return withContext(Dispatchers.IO) {
            submitVideoFaceFusionJobBlock(mergeInfoList, modelId, projectId,
                templateWidthHeightPair, addWatermark)
        }
    }

    /**
     * Has the same defaults and argument reordering as requestFTService.
     */
    suspend fun requestSwapGender(
        action: String,
        version: String = "2020-03-04",
        region: String = "ap-guangzhou",
        requestBodyJson: String
    ): TCServiceFTResponse? {
        return withContext(Dispatchers.IO) {
            requestSwapGenderBlock(requestBodyJson, action, version, region)
        }
    }

    /**
     * The request methods above pass action names as literal strings instead of these constants,
     * so changing a value here does not change those requests.
     */
    object ApiActions {
        // 查询任务
        const val ACTION_QUERY_VIDEO_FACE_FUSION_JOB = "QueryVideoFaceFusionJob"
        // 取消任务
        const val ACTION_CANCEL_VIDEO_FACE_FUSION_JOB = "CancelVideoFaceFusionJob"
        // 人脸检测
        const val ACTION_DETECT_FACE = "DetectFace"

        // 人脸融合
        const val ACTION_FUSE_FACE = "FuseFace"

        //视频人脸融合
        const val ACTION_SUBMIT_VIDEO_FACE_FUSION_JOB = "SubmitVideoFaceFusionJob"

        //人脸年龄变化
        const val ACTION_CHANGE_AGE_PIC = "ChangeAgePic"

        //图片分割
        const val ACTION_SEGMENT_PORTRAIT_PIC = "SegmentPortraitPic"

        //多人视频换脸
        const val ACTION_SUBMIT_VIDEO_MULTI_FACE_FUSION_JOB = "SubmitVideoMultiFaceFusionJob"

        const val ACTION_DETECT_FACE_ATTRIBUTES = "DetectFaceAttributes"

        //图片违规检测
        const val ACTION_IMAGE_MODERATION = "ImageModeration"

        const val ACTION_SWAP_GENDER_PIC = "SwapGenderPic"
    }

    /**
     * DEFAULT_REGION equals the region literal used in the signed requests above.
     */
    object ApiVersions {
        const val VERSION_2018_12_01 = "2018-12-01"

        const val VERSION_2020_03_03 = "2020-03-03"

        // ft api version
        const val VERSION_2020_03_04 = "2020-03-04"

        const val VERSION_2020_03_24 = "2020-03-24"

        const val VERSION_2020_12_29 = "2020-12-29"

        const val VERSION_2022_09_27 = "2022-09-27"


        const val DEFAULT_REGION = "ap-guangzhou"
    }

    /**
     * Only buildSignRequestInfo reads these names; the setHeader calls use literal strings, so
     * both places must be kept in sync.
     */
    object HeaderNames {
        const val HOST_HEADER = "Host"
        const val CONTENT_TYPE_HEADER = "Content-Type"
        const val ACTION_HEADER = "X-TC-Action"
        const val VERSION_HEADER = "X-TC-Version"
        const val REGION_HEADER = "X-TC-Region"
        const val AUTHORIZATION_HEADER = "Authorization"
        const val TIMESTAMP_HEADER = "X-TC-Timestamp"
        const val TOKEN_HEADER = "X-TC-Token"
    }

    object ImageParams {
        /**
         * This is the body key that detectSegmentPortraitPic writes as a literal.
         */
        const val IMAGE_KEY = "Image"
    }

    object ErrorCodes {
        /**
         * Compared as a string because the service reports errors as text codes, like the codes
         * handled in toVisualErrorResponse.
         */
        const val REQUEST_LIMIT_EXCEEDED = "RequestLimitExceeded"
    }

}
