/*
 * Calls the ConvertPhoto action for a Base64 image. A business key is obtained, and the form body
 * is signed together with Action and Version. The signed request then goes out on the IO
 * dispatcher, carrying the key's session token and the Authorization header built from the key's
 * ak and sk.
 */
package com.quaronia.business.net

import com.drake.net.internal.NetDeferred
import com.quaronia.business.bean.VolcEngineSingleResponse
import com.quaronia.business.net.sign.VolcSignHelper
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import unnamed.NetRequest
import unnamed.RequestBuilder

suspend fun CoroutineScope.fetchConvertPhoto(imgBase64: String): VolcEngineSingleResponse {
    // Action and Version go into both the signature and the request params, so the signed values
    // and the sent values match.
    val action = "ConvertPhoto"
    val version = "2020-08-26"
    val businessKey = VolcNetHelper.requestBusinessKey()
    // The same Date is used for signing and for the X-Date header, so the two timestamps agree.
    val now = Date()
    val signInfo = VolcNetHelper.buildConvertPhotoSignRequestInfo(action, version, now, imgBase64)
    val authorization = VolcSignHelper.buildAuthorizationHeader(now, businessKey.ak, businessKey.sk, signInfo)
    // The body is the exact requestBodyStr held in signInfo, sent unchanged after signing.
    val reqBlock: RequestBuilder.() -> Unit = {
        NetRequest.addParam(this, "Action", action)
        NetRequest.addParam(this, "Version", version)
        addHeader("X-Date", VolcSignHelper.formatTimestamp(now))
        addHeader("X-Security-Token", businessKey.sessionToken)
        addHeader("Content-Type",  "application/x-www-form-urlencoded; charset=utf-8")
        addHeader("host", "visual.volcengineapi.com")
        addHeader("Authorization", authorization)
        body = RequestBody.create("application/x-www-form-urlencoded; charset=utf-8".toMediaType(), signInfo.requestBodyStr)
    }
    // 在 IO 调度器上以独立的 SupervisorJob 发起请求并等待结果
    return NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        // This call runs on its own job, so cancelling this scope does not stop it. Its failure
        // comes back through await().
        postConvertPhoto("https://visual.volcengineapi.com", block = reqBlock)
    }).await()
}
