package com.quaronia.business.net

import com.blankj.utilcode.util.EncodeUtils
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
import kotlinx.coroutines.withContext
import unnamed.VolcErrorResult

/**
 * Wraps image requests to the visual service: each public call runs its request block on the IO
 * dispatcher and returns null-capable results, and toResponse maps failures to a user toast plus a
 * diagnostic message.
 */
object VolcNetHelper {

    //图像动画
    suspend fun requestImageAnimationPhoto(
        imgBase64: String,
        type: Int
    ): VolcImageAnimationResponse? {
        // The request object is passed as the coroutine block, so its own body builds, signs and
        // sends the call; no networking happens on the caller's thread.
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
        return withContext(Dispatchers.IO, AllAgeGenerationRequest(imgBase64, targetAge))
    }

    //人脸美化
    suspend fun requestFacePretty(
        imgBase64: String,
    ): VolcEngineSingleResponse? {
        return withContext(Dispatchers.IO, FacePrettyRequest(imgBase64))
    }

    //获取业务key
    private suspend fun requestBusinessKey(): VolcTempKeyBean? {
        // Private because only the request blocks need the temporary key that signs each call.
        return withContext(Dispatchers.IO, BusinessKeyRequest())
    }

    // ---------------------------------- 私有的方法 ----------------------------------
    //补充图像动画参数
    private fun buildImageAnimationSignRequestInfo(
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
        // x-date must be formatted from the same Date later sent in the request header, or the
        // signature will not match the request.
        signInfo.signedHeadersList.add("x-date" to VolcSignHelper.formatTimestamp(date))
        signInfo.signedHeadersList.add("host" to "visual.volcengineapi.com")
        val bodyParams = mutableListOf(
            "image_base64" to imgBase64,
            "type" to type
        )
        // The body is sorted with the same comparator used for signing, so the signed string and
        // the sent body agree byte for byte.
        signInfo.requestBodyStr =
            bodyParams.sortedWith(VolcSignHelper.pairComparator).joinToString("&") {
                val key = EncodeUtils.urlEncode(it.first, "UTF-8")
                // Only String values are URL-encoded; the Int type is written as its decimal text,
                // which needs no encoding.
                val value = if (it.second is String) {
                    EncodeUtils.urlEncode(it.second as String, "UTF-8")
                } else {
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
        val bodyParams = mutableListOf(
            "image_base64" to imgBase64,
            "hair_type" to type
        )
        // Same sorted, URL-encoded form body as the image animation call; only the parameter name
        // differs (hair_type instead of type).
        signInfo.requestBodyStr =
            bodyParams.sortedWith(VolcSignHelper.pairComparator).joinToString("&") {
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
    private fun buildJPCartoonSignRequestInfo(
        date: Date,
        cartoonType: String,
        imgBase64: String
    ): SignRequestInfo {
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
        // Both values are Strings here, so every value is URL-encoded without a type check.
        signInfo.requestBodyStr =
            bodyParams.sortedWith(VolcSignHelper.pairComparator).joinToString("&") {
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
            bodyParams.sortedWith(VolcSignHelper.pairComparator).joinToString("&") {
                val key = EncodeUtils.urlEncode(it.first, "UTF-8")
                val value = EncodeUtils.urlEncode(it.second, "UTF-8")
                "$key=$value"
            }
        return signInfo
    }

    //补充照片转换参数
    private fun buildConvertPhotoSignRequestInfo(
        action: String,
        version: String,
        date: Date,
        imgBase64: String
    ): SignRequestInfo {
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
            bodyParams.sortedWith(VolcSignHelper.pairComparator).joinToString("&") {
                val key = EncodeUtils.urlEncode(it.first, "UTF-8")
                val value = EncodeUtils.urlEncode(it.second, "UTF-8")
                "$key=$value"
            }
        return signInfo
    }

    //补充全年龄生成参数
    private fun buildAllAgeGenerationSignRequestInfo(
        date: Date,
        binary_data_base64: String,
        target_age: Int,
    ): SignRequestInfo {
        // Unlike the form-encoded builders, this one signs a JSON body with a JSON content-type.
        val signInfo = SignRequestInfo()
        val action = "AllAgeGeneration"
        val version = "2022-08-31"
        signInfo.queryList.add("Action" to action)
        signInfo.queryList.add("Version" to version)
        signInfo.signedHeadersList.add("content-type" to "application/json; charset=utf-8")
        signInfo.signedHeadersList.add("x-date" to VolcSignHelper.formatTimestamp(date))
        signInfo.signedHeadersList.add("host" to "visual.volcengineapi.com")

        val bodyParams = JsonObject()
        run {
            // The image goes in as a one-element array, not a plain string.
            val arr = JsonArray()
            arr.add(binary_data_base64)
            bodyParams.add("binary_data_base64", arr)
            bodyParams.addProperty("req_key", "all_age_generation")
            bodyParams.addProperty("target_age", target_age)

        }
        // The JSON text is stored unsorted; the exact string signed is the one that must be sent.
        signInfo.requestBodyStr = bodyParams.toString()
        return signInfo
    }


    /**
     * body.string() reads the response stream and may throw IOException.
     */
    @Throws(IOException::class)
    fun toResponse(exception: Throwable, defaultToast: String): VolcErrorResult {
        var message: String
        if (exception is HttpResponseException) {
            val response = exception.response
            val code = response.code
            val body = response.body
            // A gateway timeout gets a fixed network toast and skips body parsing.
            val isTimeOut = code == 504
            if (isTimeOut) return VolcErrorResult(
                "网络连接有问题，请检查后重试~",
                "code = $code, msg = ${exception.message}"
            )
            // Any other HTTP error with a body is treated as a service error JSON; without a body
            // only the status code and reason are reported.
            if (body != null) return parseResponse(body.string(), defaultToast)
            message = "code = $code, msg = ${response.message}"
        } else {
            // Non-HTTP failures keep the default toast and report the exception text.
            message = exception.toString()
        }
        return VolcErrorResult(
            defaultToast,
            message
        )
    }

    /**
     * A parse failure still returns a result: the toast stays at defaultToast and msg holds the
     * exception text.
     */
    private fun parseResponse(bodyStr: String, defaultToast: String): VolcErrorResult {
        var userToast = defaultToast
        var msg = ""
        try {
            // A body that is not a JSON object, or lacks code or message, throws here and falls to
            // the catch.
            val jsonObj = JsonParser.parseString(bodyStr) as JsonObject
            val code = jsonObj["code"].asInt
            // Only the three listed codes get a specific toast; other codes keep defaultToast with
            // the code prefixed to the message.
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
            e.printStackTrace()
            msg = e.toString()
        } finally {
            // The return in finally always produces a result, whichever path was taken.
            return VolcErrorResult(userToast, msg)
        }
    }
}
