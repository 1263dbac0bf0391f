/*
 * Builds the common request header for API calls from device info, channel, the stored access
 * token, OAID and push ID. getPHeadMap returns a string map sorted by key, and
 * getRequestHeaderJson returns a JSON object with a different field set. The sign-in variant and
 * the extra-pairs variant both start from that JSON object and add fields on top. Each call reads
 * the current values again, so a token stored since the previous call is included.
 */
package com.quaronia.finevideo.http.header

import android.content.Context
import com.google.gson.JsonObject
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.mvp.model.PushId
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.TreeMap
import unnamed.AppConfig
import unnamed.ChannelManager
import unnamed.DeviceIdUtil
import unnamed.DeviceInfo
import unnamed.OaidProvider
import unnamed.PreferenceStore
import unnamed.SignUtils
import unnamed.UserInfo

object RequestHeader {
    private const val SIGN_HEAD = "SIGN_KEY_PLACEHOLDER"

    fun getPHeadMap(context: Context): Map<String, String> {
        // TreeMap orders the keys alphabetically when iterated, for example access_token, then
        // brand, then channel, whatever order they are put in.
        val pHead: MutableMap<String, String> = TreeMap()
        pHead["pversion"] = "1"
        pHead["phoneid"] = DeviceIdUtil.getPhoneId(context)
        pHead["cversion"] = DeviceInfo.getVersionCode().toString()
        pHead["cversionname"] = DeviceInfo.getVersionName()
        pHead["channel"] = ChannelManager.getChannel(context)
        pHead["dpi"] = DeviceInfo.getDpi()
        // imsi and imei are always present as keys, with empty values.
        pHead["imsi"] = ""
        pHead["imei"] = ""
        pHead["sys"] = DeviceInfo.getSys()
        pHead["phone"] = DeviceInfo.getPhone()
        pHead["access_token"] = PreferenceStore.getString(
            AppConfig.userTokenKey
        )
        pHead["platform"] = "android"
        // 设备品牌标识信息
        pHead["brand"] = DeviceInfo.getBrand()
        pHead["prdid"] = "1410103"
        pHead["original_channel"] = PreferenceStore.getString("originalChannelCode")
        // 添加设备id
        pHead["deviceid"] = DeviceIdUtil.getDeviceId(context)

        pHead["oaid"] = OaidProvider.getDeviceIds().oaid
        return pHead
    }

    fun getRequestHeaderJson(context: Context): JsonObject {
        val pHead = JsonObject()
        // An exception thrown while adding fields is caught with no action, so the returned object
        // keeps only the properties added before the failure.
        try {
            pHead.addProperty("pversion", 1)
            pHead.addProperty("phoneid", DeviceIdUtil.getPhoneId(context))
            pHead.addProperty("cversion", 4341)
            pHead.addProperty("cversionname", DeviceInfo.getVersionName())
            pHead.addProperty("channel", ChannelManager.getChannel(context))
            pHead.addProperty("activity_channel", ChannelManager.getActivityChannel())
            pHead.addProperty(
                "access_token",
                PreferenceStore.getString(AppConfig.userTokenKey)
            )
            pHead.addProperty("lang", DeviceInfo.getLang())
            pHead.addProperty("dpi", DeviceInfo.getDpi())
            pHead.addProperty("sys", DeviceInfo.getSys())
            pHead.addProperty("phone", DeviceInfo.getPhone())
            pHead.addProperty("platform", "android")
            pHead.addProperty("brand", DeviceInfo.getBrand())
            pHead.addProperty("prdid", "1410103")
            pHead.addProperty("phoneNumber", "")
            // 添加设备id
            pHead.addProperty("deviceid", DeviceInfo.getDeviceId())
            pHead.addProperty("oaid", OaidProvider.getDeviceIds().oaid)
            // 添加cid
            if (AppContext.getInstance().pushList.size > 0) {
                val pushId = AppContext.getInstance().pushList[0] as PushId
                pHead.addProperty("gt_cid", pushId.id ?: "")
            }
            pHead.addProperty("shareCode", UserInfo.getShareCode())
            pHead.addProperty(
                "original_channel",
                PreferenceStore.getString("originalChannelCode")
            )
            // These fields are sent as fixed values, whatever the device state.
            pHead.addProperty("cityid", -1)
            pHead.addProperty("sign_start_from", 0)
            pHead.addProperty("user_works_count", 0)

            pHead.addProperty("type", 2)
            pHead.addProperty("lat", -1f)
            pHead.addProperty("lng", -1f)
        } catch (e: Exception) {
        }
        return pHead
    }

    @Throws(UnsupportedEncodingException::class)
    fun getSignInRequestHeader(context: Context): JsonObject {
        // The signature input is prdId=…&deviceId=…&timestamp=…&key=…. The timestamp string in
        // that input is the same one sent as the timestamp field. URLEncoder.encode runs outside
        // the try, so its exception reaches the caller, as declared. Failures inside the try are
        // only printed.
        val pHead = getRequestHeaderJson(context)
        val prdId = "1410103"
        val deviceId = DeviceIdUtil.getPhoneId(context)
        val timestamp = System.currentTimeMillis().toString()
        val key = SIGN_HEAD
        val originSign = "prdId=" + prdId + "&deviceId=" + deviceId + "&timestamp=" + timestamp +
                "&key=" + key
        // Encoding turns '=' into %3D and '&' into %26, so the signed text looks like
        // prdId%3D1410103%26deviceId%3D…
        val signature = URLEncoder.encode(originSign, "UTF-8")
        try {
            // deviceId here carries the phone ID, the same value as phoneid, not the deviceid
            // field.
            pHead.addProperty("deviceId", DeviceIdUtil.getPhoneId(context))
            pHead.addProperty("timestamp", timestamp)
            pHead.addProperty("prdId", "1410103")
            pHead.addProperty("signature", SignUtils.sign(signature))
            pHead.addProperty("version", DeviceInfo.getVersionCode().toString())
            pHead.addProperty("sysVersion", DeviceInfo.getSys())
            pHead.addProperty("phoneType", DeviceInfo.getPhone())
            pHead.addProperty("currentChannel", ChannelManager.getChannel(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pHead
    }

    fun getRequestHeaderJson(
        context: Context,
        extraPairs: List<Pair<String, Any?>>
    ): JsonObject {
        val pHead = getRequestHeaderJson(context)
        try {
            // Pairs are added after the base fields, so a pair with an existing key replaces that
            // value. Only Boolean, String, Number and Char values are written, and a null or any
            // other type is dropped. Example: listOf("page" to 2, "x" to null) adds only page=2.
            for ((first, second) in extraPairs) {
                if (second is Boolean) {
                    pHead.addProperty(first, second)
                } else if (second is String) {
                    pHead.addProperty(first, second)
                } else if (second is Number) {
                    pHead.addProperty(first, second)
                } else if (second is Char) {
                    pHead.addProperty(first, second)
                }
            }
        } catch (e: Exception) {
        }
        return pHead
    }
}
