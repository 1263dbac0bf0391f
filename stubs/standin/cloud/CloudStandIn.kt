// Stand-in for the cloud APIs the helpers of com.quaronia.business call: Tencent Cloud (*.tencentcloudapi.com),
// Volcengine visual (visual.volcengineapi.com) and Baidu AI (aip.baidubce.com), on one loopback port (JDK
// com.sun.net.httpserver). The setting cloud.endpoint points the cloud hosts at it (CloudHostRedirect); each request
// is told apart by the Host header it signed and checked with the temporary keys the backend stand-in issued.
// Result files (fused images, job videos) are served back from /result/<name>.
package standin.cloud

import com.google.gson.JsonElement
import com.quaronia.stubserver.BackendServer
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class CloudStandIn(keys: BackendServer) : AutoCloseable {

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val results = ConcurrentHashMap<String, ByteArray>()
    private val tencent = TencentCloudStandIn(keys, this)
    private val volcengine = VolcengineStandIn(keys)
    private val baidu = BaiduStandIn(keys)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.executor = Executors.newFixedThreadPool(4)
        server.start()
    }

    override fun close() = server.stop(0)

    /** Keeps [bytes] to be fetched at the returned URL. */
    fun publish(name: String, bytes: ByteArray): String {
        results[name] = bytes
        return "$baseUrl/result/$name"
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        val host = exchange.requestHeaders.getFirst("Host")?.substringBefore(':').orEmpty()
        val path = exchange.requestURI.path
        if (path.startsWith("/result/")) {
            val bytes = results[path.removePrefix("/result/")]
            exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
            bytes?.let { exchange.responseBody.write(it) }
            return
        }
        val (status, json) = when {
            host.endsWith(".tencentcloudapi.com") -> tencent.answer(exchange, String(body, Charsets.UTF_8))
            host == "visual.volcengineapi.com" -> volcengine.answer(exchange, String(body, Charsets.UTF_8))
            host == "aip.baidubce.com" && path == "/rest/2.0/image-process/v1/style_trans" ->
                baidu.styleTrans(exchange, String(body, Charsets.UTF_8))
            else -> 404 to com.google.gson.JsonObject().apply { addProperty("error", "no such host or path: $host$path") }
        }
        reply(exchange, status, json)
    }

    private fun reply(exchange: HttpExchange, status: Int, json: JsonElement) {
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        private var forApp: CloudStandIn? = null

        /**
         * The process's cloud stand-in, started on a free loopback port (with the backend stand-in that issues its
         * keys), and the setting cloud.endpoint pointed at it.
         */
        @JvmStatic
        @Synchronized
        fun startForApp(): CloudStandIn = forApp ?: CloudStandIn(BackendServer.startForApp()).also {
            forApp = it
            System.setProperty("cloud.endpoint", it.baseUrl)
        }
    }
}
