// Stand-in for drake Net 3.x's UrlRequest: a request without a body (GET and the like). With a download path set,
// the response body is written to that file (through a temporary file when setDownloadOption was called) and the
// progress callbacks hear of each chunk.
package com.drake.net.request

import okhttp3.Response
import unnamed.ProgressCallback
import unnamed.ProgressInfo
import java.io.File
import java.io.IOException

open class UrlRequest : BaseRequest() {

    /** File the response body is saved to; null means the body is converted as usual. */
    var downloadPath: String? = null
        private set

    private var downloadTempFile = false
    private val progressCallbacks = ArrayList<ProgressCallback>()

    fun setDownloadPath(path: String?) {
        downloadPath = path
    }

    fun addProgressCallback(callback: ProgressCallback) {
        progressCallbacks.add(callback)
    }

    /** The download goes to "<path>.net-download" first and is renamed to the path once complete. */
    fun setDownloadOption() {
        downloadTempFile = true
    }

    /** Saves the body of a successful response to the download path and returns that file. */
    fun download(response: Response): File {
        response.use {
            if (!it.isSuccessful) throw IOException("Download failed: HTTP " + it.code)
            val body = it.body ?: throw IOException("Download failed: empty body")
            val target = File(downloadPath!!)
            target.parentFile?.mkdirs()
            val out = if (downloadTempFile) File(target.path + ".net-download") else target
            val total = body.contentLength()
            var written = 0L
            body.byteStream().use { input ->
                out.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        written += read
                        val info = ProgressInfo(written, total)
                        progressCallbacks.forEach { callback -> callback.onProgress(info) }
                    }
                }
            }
            if (out != target && !out.renameTo(target)) {
                out.copyTo(target, true)
                out.delete()
            }
            return target
        }
    }
}
