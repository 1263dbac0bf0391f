package unnamed

import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

/**
 * Observer of RetrofitHelper.downloadFile: [saveFile] writes the body to destDir/fileName on the
 * IO thread; [onSuccess] or [onError] follows on the main thread.
 */
abstract class FileDownloadObserver<T> {

    abstract fun onSuccess(t: T)

    abstract fun onError(e: Throwable)

    fun saveFile(responseBody: ResponseBody, destFileDir: String, destFileName: String): File? {
        val dir = File(destFileDir)
        // null when the directory is missing and cannot be made; the body is not read then.
        if (!dir.exists() && !dir.mkdirs()) {
            return null
        }
        val file = File(dir, destFileName)
        // An existing file is overwritten; both streams close even if the copy throws, and the
        // error reaches the caller.
        responseBody.byteStream().use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
        return file
    }
}
