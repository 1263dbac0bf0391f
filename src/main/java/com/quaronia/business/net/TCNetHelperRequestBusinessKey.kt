/*
 * Posts to the app's own backend for temporary cloud credentials and returns them as a
 * TCTempKeyBean. The signed cloud calls in this package await it before sending.
 */
package com.quaronia.business.net

import com.drake.net.Post
import com.quaronia.business.net.bean.TCTempKeyBean
import kotlinx.coroutines.coroutineScope
import unnamed.ResponseConverter
import unnamed.ServerUrlHelper

suspend fun TCNetHelper.requestBusinessKey(): TCTempKeyBean = coroutineScope {
    // 获取临时安全凭证
    Post<TCTempKeyBean>(ServerUrlHelper.buildUrl("nice-finevideo-service/api/tencent/getTenceSts")) {
        converter = ResponseConverter()
        body = BaseRequestBodyBuilder().buildRequestBody()
    }.await()
}
