/*
 * Builds a JSON request body for OkHttp: callers add top-level fields through chained put methods,
 * then buildRequestBody merges in a common header object, a timestamp and a signature and encodes
 * everything as application/json. All fields live in one JsonObject owned by the builder, so
 * adding a key twice keeps only the later value, and the common fields replace any same-named keys
 * the caller set. The device id combines a fingerprint made from Build field lengths with the OAID
 * or the Android id. Subclasses may override toJsonString to change the body text.
 */
package com.quaronia.business.net

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AppInfo
import unnamed.ChannelManager
import unnamed.DeviceIdUtil
import unnamed.FileTextReader
import unnamed.MdidInfoProvider
import unnamed.PreferenceStore
import java.util.Locale
import java.util.UUID

open class BaseRequestBodyBuilder {

    private val parameters: JsonObject = JsonObject()

    companion object {
        private const val signKey = "YOUR_SIGN_KEY"
    }

    /**
     * Computed once per builder; a null or non-positive dimension becomes 0, so missing
     * displayMetrics gives "0*0".
     */
    private val phoneResolution by lazy {
        val mWidth = Utils.getApp().resources?.displayMetrics?.widthPixels
        val mHeight = Utils.getApp().resources?.displayMetrics?.heightPixels
        String.format("%d*%d", mWidth.takeIf { (it ?: 0) > 0 } ?: 0, mHeight.takeIf { (it ?: 0) > 0 }
                ?: 0)
    }

    /**
     * Getters rather than stored values, so each read queries the provider again; Oaid falls back
     * to an empty string when no ids are returned.
     */
    private val Oaid get() = MdidInfoProvider.getDeviceIds()?.oaid ?: ""
    private val AndroidId2 get() = DeviceIdUtil.getAndroidId(Utils.getApp())

    /**
     * Runs on every buildRequestBody call, so building twice from one builder replaces phead,
     * timestamp and sign with fresh values.
     */
    private fun fillCommonParams() {
        val phead = JsonObject().apply {
            addProperty("pversion", 1)
            addProperty("phoneid", AndroidId2)
            addProperty("cversion", AppInfo.versionCode)
            addProperty("cversionname", AppUtils.getAppVersionName())
            addProperty("channel", ChannelManager.getChannel(Utils.getApp()))
            addProperty("activity_channel", ChannelManager.getActivityChannel())
            addProperty("access_token", PreferenceStore.getString("UserToken"))
            addProperty("lang", Locale.getDefault().language)
            addProperty("dpi", phoneResolution)
            addProperty("sys", Build.VERSION.RELEASE)
            addProperty("phone", Build.MODEL)
            addProperty("platform", "android")
            addProperty("brand", Build.BRAND)
            addProperty("prdid", AppInfo.getProductId())
            addProperty("phoneNumber", "")
            addProperty("deviceid", buildDeviceId())
            addProperty("oaid", Oaid)
            addProperty("gt_cid", "")
            addProperty("shareCode", "")
            addProperty("original_channel", "")
            addProperty("cityid", -1)
            addProperty("sign_start_from", 0)
            addProperty("user_works_count", 0)
            addProperty("type", 2)
            addProperty("lat", -1f)
            addProperty("lng", -1f)
        }

        parameters.add("phead", phead)
        val timestamp = System.currentTimeMillis()
        putNumber("timestamp", timestamp)
        // The signature input uses the same timestamp value sent above, so both come from one
        // clock read; a null digest is sent as an empty string.
        putString("sign", FileTextReader.digest(signKey + timestamp)
                ?: "")
    }


    private fun buildDeviceId(): String {
        // Each length mod 10 is appended as one digit after "35", giving 15 characters; for
        // example, a 7-character BOARD contributes "7".
        val dev = "35" + Build.BOARD.length % 10 +
                Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 +
                Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 +
                Build.HOST.length % 10 +
                Build.ID.length % 10 +
                Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 +
                Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 +
                Build.TYPE.length % 10 +
                Build.USER.length % 10
        // The two 32-bit hash codes become the high and low halves of a UUID, and stripping the
        // dashes leaves 32 hex characters.
        if (Oaid.isNotEmpty()){
            return UUID(
                    dev.hashCode().toLong(),
                    Oaid.hashCode().toLong()
            ).toString().replace("-","")
        } else {
            // Without an OAID the Android id is used, or the literal "serial" when that is empty.
            val ssAndroidId = AndroidId2.takeUnless { it.isEmpty() }?:"serial"
            return UUID(
                    dev.hashCode().toLong(),
                    ssAndroidId.hashCode().toLong()
            ).toString().replace("-","")
        }
    }

    /**
     * Fills the common fields just before encoding, so the timestamp reflects the time the body is
     * built.
     */
    fun buildRequestBody(): RequestBody = run {
        val mediaType: MediaType = "application/json".toMediaType()
        fillCommonParams()
        toJsonString().toRequestBody(mediaType)
    }

    /**
     * Each put adds or replaces one top-level key and returns the builder for chaining.
     */
    fun putNumber(key: String, value: Number): BaseRequestBodyBuilder {
        parameters.addProperty(key, value)
        return this
    }

    fun putChar(key: String, value: Char): BaseRequestBodyBuilder {
        parameters.addProperty(key, value)
        return this
    }

    fun putString(key: String, value: String): BaseRequestBodyBuilder {
        parameters.addProperty(key, value)
        return this
    }

    fun putBoolean(key: String, value: Boolean): BaseRequestBodyBuilder {
        parameters.addProperty(key, value)
        return this
    }

    /**
     * 添加一个空数组
     */
    fun putArray(key: String):BaseRequestBodyBuilder{
        parameters.add(key,JsonArray())
        return this
    }

    /**
     * Serializes the accumulated object as compact JSON.
     */
    protected open fun toJsonString(): String = parameters.toString()

}
