/*
 * Sends an image to a remote style-transfer endpoint and returns its parsed reply. Each request
 * first fetches an access token from the app's own server, then posts the image and option as a
 * form body, with the token as a query parameter.
 */
package com.quaronia.business.net

import com.drake.net.Post
import com.quaronia.business.bean.BDCommonResponse
import com.quaronia.business.net.bean.BDAccessTokenBean
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import unnamed.ResponseConverter
import unnamed.ServerUrl

object BDNetHelper {
    /**
     * Every request call fetches a new token, because nothing here caches it.
     */
    private suspend fun requestAccessToken(): BDAccessTokenBean = withContext(Dispatchers.IO) {
        Post<BDAccessTokenBean>(ServerUrl.getUrl("nice-finevideo-service/api/baidu/getAccessToken")) {
            setConverter(ResponseConverter())
            body(BaseRequestBodyBuilder().buildRequestBody())
        }.await()
    }

    suspend fun request(
        imgBase64: String,
        option: String
    ): BDCommonResponse = withContext(Dispatchers.IO) {
        // Base64 text may hold +, / and =, which a form body would otherwise misread; an unencoded
        // + would decode as a space.
        val encodeImgBase64 = URLEncoder.encode(imgBase64, "UTF-8")
        val accessToken = requestAccessToken().accessToken
        val url = "https://aip.baidubce.com/rest/2.0/image-process/v1/style_trans"
        val paramsStr = "option=$option&image=$encodeImgBase64"
        Post<BDCommonResponse>(url) {
            param("access_token", accessToken)
            addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            body(
                RequestBody.create(
                    "application/x-www-form-urlencoded; charset=utf-8".toMediaType(),
                    paramsStr
                )
            )
        }.await()
    }
}
