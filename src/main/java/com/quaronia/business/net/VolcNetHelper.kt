/*
 * Signs and sends image-processing requests to the visual API host and turns failed calls into a
 * user toast plus a diagnostic message. The three coroutineScope methods do all steps inline: they
 * fetch a temporary key, build a SignRequestInfo holding the query pairs, signed headers and body
 * string, have VolcSignHelper derive the Authorization header from it, then post with one shared
 * Date. The nullable overloads hand a request object to withContext on the IO dispatcher instead.
 * The internal build*SignRequestInfo functions are shaped for that path. toResponse and its
 * parseResponse helper read the HTTP status and the JSON error code to choose the toast text.
 */
package com.quaronia.business.net

import com.blankj.utilcode.util.EncodeUtils
import com.drake.net.Post
import com.drake.net.exception.HttpResponseException
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaronia.business.bean.VolcEngineSingleResponse
import com.quaronia.business.bean.VolcJPCartoonResponse
import com.quaronia.business.net.bean.VolcEngineAllAgeGenerationResponse
import com.quaronia.business.net.bean.VolcImageAnimationResponse
import com.quaronia.business.net.bean.VolcTempKeyBean
import com.quaronia.business.net.sign.SignRequestInfo
import com.quaronia.business.net.sign.VolcSignHelper
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import unnamed.VolcErrorResult

/**
 * Signs and sends image requests to the visual API with a temporary key fetched fresh for every
 * call.
 *
 * Wraps image requests to the visual service: each public call runs its request block on the IO
 * dispatcher and returns null-capable results, and toResponse maps failures to a user toast plus a
 * diagnostic message.
 */
object VolcNetHelper {

    // URL: https://visual.volcengineapi.com/?Action=FacePretty&Version=2020-08-26
    suspend fun requestFacePretty(imgBase64: String): VolcEngineSingleResponse = coroutineScope {
        // 获取业务临时秘钥
        val keyBean = requestTempKey()

        // 当前时间
        val date = Date()

        // 请求的鉴权信息
        val signRequestInfo = buildFacePrettySignRequestInfo(
            action = "FacePretty",
            date = date,
            imgBase64 = imgBase64
        )

        // 构建鉴权信息
        val authorizationHeader = VolcSignHelper.buildAuthorizationHeader(
            date = date,
            assessKeyId = keyBean.ak,
            secretAccessKey = keyBean.sk,
            requestInfo = signRequestInfo
        )

        // The Action and Version params and the X-Date, Content-Type and host headers repeat what
        // was put in signRequestInfo, and the body is its exact requestBodyStr, so what is sent
        // matches what was signed. The X-Date header and the signature both use the same date
        // instance.
        Post<VolcEngineSingleResponse>(
            path = "https://visual.volcengineapi.com",
        ) {
            param("Action", "FacePretty")
            param("Version", "2020-08-26")
            addHeader("X-Date", VolcSignHelper.formatTimestamp(date))
            addHeader("X-Security-Token", keyBean.sessionToken)
            addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            addHeader("host", "visual.volcengineapi.com")
            addHeader("Authorization", authorizationHeader)
            // The body must be the signed string itself and not a rebuilt one. Re-encoding or
            // reordering the pairs would make the sent bytes differ from the signed ones.
            body = RequestBody.create(
                "application/x-www-form-urlencoded; charset=utf-8".toMediaType(),
                signRequestInfo.requestBodyStr
            )
        }.await()
    }

    // 获取AI发型请求信息
    suspend fun requestHairStyle(imgBase64: String, type: Int): VolcEngineSingleResponse = coroutineScope {
        // 获取业务临时秘钥
        val keyBean = requestTempKey()

        // 当前时间
        val date = Date()

        // 请求的鉴权信息
        val signRequestInfo = buildHairStyleSignRequestInfo(
            action = "HairStyle",
            date = date,
            imgBase64 = imgBase64,
            type = type
        )

        // 构建鉴权信息
        val authorizationHeader = VolcSignHelper.buildAuthorizationHeader(
            date = date,
            assessKeyId = keyBean.ak,
            secretAccessKey = keyBean.sk,
            requestInfo = signRequestInfo
        )

        // Same sequence as requestFacePretty, except that the body also carries hair_type, built
        // by buildHairStyleSignRequestInfo.
        Post<VolcEngineSingleResponse>(
            path = "https://visual.volcengineapi.com",
        ) {
            param("Action", "HairStyle")
            param("Version", "2020-08-26")
            addHeader("X-Date", VolcSignHelper.formatTimestamp(date))
            addHeader("X-Security-Token", keyBean.sessionToken)
            addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            addHeader("host", "visual.volcengineapi.com")
            addHeader("Authorization", authorizationHeader)
            body = RequestBody.create(
                "application/x-www-form-urlencoded; charset=utf-8".toMediaType(),
                signRequestInfo.requestBodyStr
            )
        }.await()
    }

    // 获取照片动效化请求
    suspend fun requestImageAnimationPhoto(imgBase64: String): VolcImageAnimationResponse = coroutineScope {
        // 获取业务临时秘钥
        val keyBean = requestTempKey()

        // 当前时间
        val date = Date()

        // 请求的鉴权信息
        val signRequestInfo = buildFacePrettySignRequestInfo(
            action = "ImageAnimation",
            date = date,
            imgBase64 = imgBase64,
        )

        // 构建鉴权信息
        val authorizationHeader = VolcSignHelper.buildAuthorizationHeader(
            date = date,
            assessKeyId = keyBean.ak,
            secretAccessKey = keyBean.sk,
            requestInfo = signRequestInfo
        )

        // The signature is built with buildFacePrettySignRequestInfo under the ImageAnimation
        // action, so this body holds only image_base64 and no type. The two-argument overload is
        // the one that takes a type.
        Post<VolcImageAnimationResponse>(
            path = "https://visual.volcengineapi.com",
        ) {
            param("Action", "ImageAnimation")
            param("Version", "2020-08-26")
            addHeader("X-Date", VolcSignHelper.formatTimestamp(date))
            addHeader("X-Security-Token", keyBean.sessionToken)
            addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            addHeader("host", "visual.volcengineapi.com")
            addHeader("Authorization", authorizationHeader)
            body = RequestBody.create(
                "application/x-www-form-urlencoded; charset=utf-8".toMediaType(),
                signRequestInfo.requestBodyStr
            )
        }.await()
    }

    // 获取业务临时秘钥
    private suspend fun requestTempKey(): VolcTempKeyBean {
        // Any failure while fetching the key is thrown from await before anything is signed, so
        // the calling request method fails without posting.
        return BusinessKeyApi().request {
            // 是否需要缓存
            isNeedCache = false

            // 是否以队列方式运行
            runInQueue = true
        }.await()
    }

    //图像动画
    suspend fun requestImageAnimationPhoto(
        imgBase64: String,
        type: Int
    ): VolcImageAnimationResponse? {
        // The request object is passed as the block of withContext, so it runs on the IO
        // dispatcher and its result, possibly null, is returned unchanged. The four overloads
        // after this one follow the same pattern.
        return withContext(Dispatchers.IO, ImageAnimationRequest(imgBase64, type))
    }

    //日漫卡通
    suspend fun requestJPCartoon(cartoonType: String, imgBase64: String): VolcJPCartoonResponse? {
        return withContext(Dispatchers.IO, JPCartoonRequest(cartoonType, imgBase64))
    }

    //发型
    suspend fun requestHairStyle(type: Int, imgBase64: String): VolcEngineSingleResponse? {
        return withContext(Dispatchers.IO, HairStyleRequest(imgBase64, type))
    }

    //照片转换
    suspend fun requestConvertPhoto(
        imgBase64: String,
    ): VolcEngineSingleResponse? {
        return withContext(Dispatchers.IO, ConvertPhotoRequest(imgBase64))
    }

    //全年龄生成
    suspend fun requestAllAgeGeneration(
        imgBase64: String,
        targetAge: Int
    ): VolcEngineAllAgeGenerationResponse? {
        // The nullable return lets callers treat a missing result separately from a thrown
        // failure, which toResponse turns into a VolcErrorResult.
        return withContext(Dispatchers.IO, AllAgeGenerationRequest(imgBase64, targetAge))
    }

    //获取业务key
    internal suspend fun requestBusinessKey(): VolcTempKeyBean {
        // Internal because only the request blocks of this package need the temporary key that signs
        // each call.
        return withContext(Dispatchers.IO, BusinessKeyRequest())
    }

    // ---------------------------------- 私有的方法 ----------------------------------
    //补充图像动画参数
    internal fun buildImageAnimationSignRequestInfo(
        action: String,
        date: Date,
        imgBase64: String,
        type: Int
    ): SignRequestInfo {
        // Fills the same query pairs and signed headers as the other form builders, but the body
        // adds a numeric type next to the image.
        val signInfo = SignRequestInfo()
        val version = "2020-08-26"
        signInfo.queryList.add("Action" to action)
        signInfo.queryList.add("Version" to version)
        signInfo.signedHeadersList.add("content-type" to "application/x-www-form-urlencoded; charset=utf-8")
        signInfo.signedHeadersList.add("x-date" to VolcSignHelper.formatTimestamp(date))
        signInfo.signedHeadersList.add("host" to "visual.volcengineapi.com")
        // The pairs mix a String and an Int, so the list holds Pair<String, Any>, which is why the
        // value is type-checked below.
        val bodyParams = mutableListOf(
            "image_base64" to imgBase64,
            "type" to type
        )
        // The pairs are sorted with the signing comparator before joining, giving one fixed body
        // order. Each key is URL-encoded with UTF-8, for example ("image_base64", "a+b") becomes
        // "image_base64=a%2Bb".
        signInfo.requestBodyStr =
            bodyParams.sortedWith(VolcSignHelper.getPairComparator()).joinToString("&") {
                val key = EncodeUtils.urlEncode(it.first, "UTF-8")
                val value = if (it.second is String) {
                    EncodeUtils.urlEncode(it.second as String, "UTF-8")
                } else {
                    // Non-string values are put into the string through their toString without
                    // encoding. For example ("type", 2) becomes "type=2".
                    it.second
                }
                "$key=$value"
            }
        return signInfo
    }
    //补充发型参数
    private fun buildHairStyleSignRequestInfo(
        action: String,
        date: Date,
        imgBase64: String,
        type: Int
    ): SignRequestInfo {
        val signInfo = SignRequestInfo()
        val version = "2020-08-26"
        signInfo.queryList.add("Action" to action)
        signInfo.queryList.add("Version" to version)
        signInfo.signedHeadersList.add("content-type" to "application/x-www-form-urlencoded; charset=utf-8")
        signInfo.signedHeadersList.add("x-date" to VolcSignHelper.formatTimestamp(date))
        signInfo.signedHeadersList.add("host" to "visual.volcengineapi.com")
        // Same layout as the image animation builder, but the numeric value is sent under the
        // hair_type key.
        val bodyParams = mutableListOf(
            "image_base64" to imgBase64,
            "hair_type" to type
        )
        signInfo.requestBodyStr =
            bodyParams.sortedWith(VolcSignHelper.getPairComparator()).joinToString("&") {
                val key = EncodeUtils.urlEncode(it.first, "UTF-8")
                val value = if (it.second is String) {
                    EncodeUtils.urlEncode(it.second as String, "UTF-8")
                } else {
                    it.second
                }
                "$key=$value"
            }
        return signInfo
    }

    //补充卡通形象
    internal fun buildJPCartoonSignRequestInfo(
        date: Date,
        cartoonType: String,
        imgBase64: String
    ): SignRequestInfo {
        // The action here is fixed to JPCartoon instead of passed in. Both body values are
        // strings, so each is URL-encoded directly without a type check.
        val signInfo = SignRequestInfo()
        val action = "JPCartoon"
        val version = "2020-08-26"
        signInfo.queryList.add("Action" to action)
        signInfo.queryList.add("Version" to version)
        signInfo.signedHeadersList.add("content-type" to "application/x-www-form-urlencoded; charset=utf-8")
        signInfo.signedHeadersList.add("x-date" to VolcSignHelper.formatTimestamp(date))
        signInfo.signedHeadersList.add("host" to "visual.volcengineapi.com")
        val bodyParams = mutableListOf(
            "cartoon_type" to cartoonType,
            "image_base64" to imgBase64
        )
        signInfo.requestBodyStr =
            bodyParams.sortedWith(VolcSignHelper.getPairComparator()).joinToString("&") {
                val key = EncodeUtils.urlEncode(it.first, "UTF-8")
                val value = EncodeUtils.urlEncode(it.second, "UTF-8")
                "$key=$value"
            }
        return signInfo
    }

    //补充人脸美化参数
    private fun buildFacePrettySignRequestInfo(
        action: String,
        date: Date,
        imgBase64: String
    ): SignRequestInfo {
        // Builds a form body with the single image_base64 pair. It is also reused for the
        // ImageAnimation action by the one-argument requestImageAnimationPhoto.
        val signInfo = SignRequestInfo()
        val version = "2020-08-26"
        signInfo.queryList.add("Action" to action)
        signInfo.queryList.add("Version" to version)
        signInfo.signedHeadersList.add("content-type" to "application/x-www-form-urlencoded; charset=utf-8")
        signInfo.signedHeadersList.add("x-date" to VolcSignHelper.formatTimestamp(date))
        signInfo.signedHeadersList.add("host" to "visual.volcengineapi.com")
        val bodyParams = listOf(
            "image_base64" to imgBase64
        )
        signInfo.requestBodyStr =
            bodyParams.sortedWith(VolcSignHelper.getPairComparator()).joinToString("&") {
                val key = EncodeUtils.urlEncode(it.first, "UTF-8")
                val value = EncodeUtils.urlEncode(it.second, "UTF-8")
                "$key=$value"
            }
        return signInfo
    }

    //补充照片转换参数
    internal fun buildConvertPhotoSignRequestInfo(
        action: String,
        version: String,
        date: Date,
        imgBase64: String
    ): SignRequestInfo {
        // Unlike the other form builders, the version comes from the caller, so the Version query
        // pair is whatever string is passed in.
        val signInfo = SignRequestInfo()
        signInfo.queryList.add("Action" to action)
        signInfo.queryList.add("Version" to version)
        signInfo.signedHeadersList.add("content-type" to "application/x-www-form-urlencoded; charset=utf-8")
        signInfo.signedHeadersList.add("x-date" to VolcSignHelper.formatTimestamp(date))
        signInfo.signedHeadersList.add("host" to "visual.volcengineapi.com")
        val bodyParams = listOf(
            "image_base64" to imgBase64
        )
        signInfo.requestBodyStr =
            bodyParams.sortedWith(VolcSignHelper.getPairComparator()).joinToString("&") {
                val key = EncodeUtils.urlEncode(it.first, "UTF-8")
                val value = EncodeUtils.urlEncode(it.second, "UTF-8")
                "$key=$value"
            }
        return signInfo
    }

    //补充全年龄生成参数
    internal fun buildAllAgeGenerationSignRequestInfo(
        date: Date,
        binary_data_base64: String,
        target_age: Int,
    ): SignRequestInfo {
        // The only builder here that produces a JSON body. Its version differs from the form-based
        // actions, and its signed content-type is application/json. A sender using this info must
        // therefore send that same content-type header, or the request will not match what was
        // signed.
        val signInfo = SignRequestInfo()
        val action = "AllAgeGeneration"
        val version = "2022-08-31"
        signInfo.queryList.add("Action" to action)
        signInfo.queryList.add("Version" to version)
        signInfo.signedHeadersList.add("content-type" to "application/json; charset=utf-8")
        signInfo.signedHeadersList.add("x-date" to VolcSignHelper.formatTimestamp(date))
        signInfo.signedHeadersList.add("host" to "visual.volcengineapi.com")

        // Gson's toString writes compact JSON with keys in insertion order. For an age of 30 the
        // body is
        // {"binary_data_base64":["<image>"],"req_key":"all_age_generation","target_age":30}.
        val bodyParams = JsonObject()
        run {
            val arr = JsonArray()
            // The image goes into a one-element array, not a plain string property.
            arr.add(binary_data_base64)
            bodyParams.add("binary_data_base64", arr)
            bodyParams.addProperty("req_key", "all_age_generation")
            bodyParams.addProperty("target_age", target_age)

        }
        signInfo.requestBodyStr = bodyParams.toString()
        return signInfo
    }


    /**
     * body.string() reads the response stream and can throw IOException, which this annotation
     * declares to Java callers.
     */
    @Throws(IOException::class)
    fun toResponse(exception: Throwable, defaultToast: String): VolcErrorResult {
        var message: String
        if (exception is HttpResponseException) {
            val response = exception.response
            val code = response.code
            val body = response.body
            // A 504 status returns the fixed network-problem toast at once, even when a body is
            // present, so any error JSON it carries is never parsed.
            val isTimeOut = code == 504
            if (isTimeOut) return VolcErrorResult(
                "网络连接有问题，请检查后重试~",
                "code = $code, msg = ${exception.message}"
            )
            // When an HTTP error has a body, the toast and message come entirely from its JSON
            // through parseResponse, and defaultToast is used only as the fallback.
            if (body != null) return parseResponse(body.string(), defaultToast)
            // With no body, the message falls back to the status code and the HTTP reason phrase.
            message = "code = $code, msg = ${response.message}"
        } else {
            // Non-HTTP failures, such as I/O or parsing exceptions, keep the default toast and use
            // the exception's toString as the message.
            message = exception.toString()
        }
        return VolcErrorResult(
            defaultToast,
            message
        )
    }

    private fun parseResponse(bodyStr: String, defaultToast: String): VolcErrorResult {
        var userToast = defaultToast
        var msg = ""
        try {
            // A body that is not a JSON object fails the cast here and is caught below, leaving
            // the default toast.
            val jsonObj = JsonParser.parseString(bodyStr) as JsonObject
            val code = jsonObj["code"].asInt
            // Only codes 60102, 60208 and 62600 replace the toast. Any other code keeps
            // defaultToast, and its message gets the code prefix. For example,
            // {"code":50000,"message":"y"} gives "code = 50000, msg = y".
            msg = when (code) {
                60102 -> {
                    userToast = "无法检测到人脸，试试其他照片吧~"
                    jsonObj["message"].asString
                }

                60208 -> {
                    userToast = "上传图片包含敏感信息, 试试其他照片吧~"
                    jsonObj["message"].asString
                }

                62600 -> {
                    userToast = "检测到人脸数量大于3个, 试试其他照片吧~"
                    jsonObj["message"].asString
                }

                else -> {
                    "code = $code, msg = ${jsonObj["message"].asString}"
                }
            }
        } catch (e: Exception) {
            // If the message field is missing after a known code has already set userToast, the
            // specific toast is kept and msg becomes the exception text.
            e.printStackTrace()
            msg = e.toString()
        } finally {
            // Returning from finally means a VolcErrorResult is produced whether or not parsing
            // threw.
            return VolcErrorResult(userToast, msg)
        }
    }
}
