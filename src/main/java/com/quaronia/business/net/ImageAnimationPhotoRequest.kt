/*
 * Signs and posts an ImageAnimation request with a freshly fetched temporary key, then suspends
 * until the reply is parsed as a VolcImageAnimationResponse.
 */
package com.quaronia.business.net

import com.drake.net.Post
import com.quaronia.business.net.bean.VolcImageAnimationResponse
import com.quaronia.business.net.sign.VolcSignHelper
import kotlinx.coroutines.CoroutineScope
import java.util.Date

/**
 * 图片转视频请求
 * @param imgBase64 (String) 图片的base64字符串
 * @param type (Int) 动画类型
 */
internal suspend fun CoroutineScope.imageAnimationPhotoRequest(imgBase64: String, type: Int): VolcImageAnimationResponse {
    // A key is fetched on every call; its ak and sk sign the request, and the block also gets the
    // key.
    val keyBean = VolcNetHelper.requestBusinessKey()
    // One Date feeds both the signature and the request block, so the signed and sent times agree.
    val nowTime = Date()
    val signRequestInfo = VolcNetHelper.buildImageAnimationSignRequestInfo("ImageAnimation", nowTime, imgBase64, type)
    val authorization = VolcSignHelper.buildAuthorizationHeader(nowTime, keyBean.ak, keyBean.sk, signRequestInfo)
    val b = ImageAnimationRequestBlock(nowTime, keyBean, authorization, signRequestInfo)
    return Post<VolcImageAnimationResponse>("https://visual.volcengineapi.com", block = b).await()
}
