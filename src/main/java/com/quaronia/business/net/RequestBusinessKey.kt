/*
 * Fetches a temporary business key by posting common params and a base body to the service path,
 * and reads the reply through ResponseConverter.
 */
package com.quaronia.business.net

import com.drake.net.internal.NetDeferred
import com.quaronia.business.net.bean.VolcTempKeyBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.CommonParams
import unnamed.RequestBuilder
import unnamed.ResponseConverter
import unnamed.UrlBuilder

suspend fun CoroutineScope.fetchBusinessKey() : VolcTempKeyBean {
    val url = UrlBuilder.buildUrl("nice-finevideo-service/api/volcano/getAth")
    val reqBlock: RequestBuilder.() -> Unit = {
        setCommonParams(CommonParams())
        converter = ResponseConverter()
        body = BaseRequestBodyBuilder().buildRequestBody()
    }
    // 在 IO 调度器上以独立的 SupervisorJob 发起请求并等待结果
    return NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        // postBusinessKey blocks in execute(), which is why it runs on the IO dispatcher. Any
        // error is rethrown by await().
        postBusinessKey(url, block = reqBlock)
    }).await()
}
