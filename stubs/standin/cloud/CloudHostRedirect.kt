// Stand-in wiring for the cloud APIs: a drake Net request interceptor that sends requests for
// *.tencentcloudapi.com, visual.volcengineapi.com and aip.baidubce.com to the endpoint named by the system property
// `cloud.endpoint` (e.g. http://127.0.0.1:PORT), keeping path, query and the signed Host header. The drake Net
// stand-in's BaseRequest applies it to every request it builds, so the setting alone points the helpers at CloudStandIn.
package standin.cloud

import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class CloudHostRedirect : RequestInterceptor {
    override fun interceptor(request: BaseRequest) {
        val endpoint = System.getProperty("cloud.endpoint")?.toHttpUrlOrNull() ?: return
        val url = request.url.toHttpUrlOrNull() ?: return
        val host = url.host
        if (!(host.endsWith(".tencentcloudapi.com") || host == "visual.volcengineapi.com" || host == "aip.baidubce.com")) return
        // The Host header is part of the signature, so the original host travels on in it.
        request.setHeader("Host", host)
        request.url = url.newBuilder().scheme(endpoint.scheme).host(endpoint.host).port(endpoint.port).build().toString()
    }
}
