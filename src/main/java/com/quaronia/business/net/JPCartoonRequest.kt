/*
 * Signs a JPCartoon request with a freshly fetched temporary key and the current time, posts it
 * through JPCartoonRequestBlock, and suspends until the parsed response arrives.
 */
package com.quaronia.business.net

import com.drake.net.Post
import com.quaronia.business.bean.VolcJPCartoonResponse
import com.quaronia.business.net.sign.VolcSignHelper
import kotlinx.coroutines.CoroutineScope
import java.util.Date

internal suspend fun CoroutineScope.jpCartoonRequest(cartoonType: String, imgBase64: String): VolcJPCartoonResponse {
    val keyBean = VolcNetHelper.requestBusinessKey()
    val nowTime = Date()
    val signRequestInfo = VolcNetHelper.buildJPCartoonSignRequestInfo(nowTime, cartoonType, imgBase64)
    val authorization = VolcSignHelper.buildAuthorizationHeader(nowTime, keyBean.ak, keyBean.sk, signRequestInfo)
    // The block receives the same Date and signing info, so the headers and body it sends match
    // the signature.
    val b = JPCartoonRequestBlock(nowTime, keyBean, authorization, cartoonType, imgBase64, signRequestInfo)
    return Post<VolcJPCartoonResponse>("https://visual.volcengineapi.com", block = b).await()
}
