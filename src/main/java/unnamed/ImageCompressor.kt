package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import top.zibin.luban.OnCompressListener
import java.io.File
import java.io.FileOutputStream

/**
 * Compresses one picture into the app cache as JPEG on a worker thread: decoded with a sample size
 * that keeps the long side at most MAX_SIDE, written at quality 80; the listener hears start, the
 * file or the error on the main thread.
 */
object ImageCompressor {
    private const val MAX_SIDE = 1920
    private val mainHandler = Handler(Looper.getMainLooper())

    fun compress(context: Context, imgPath: String, listener: OnCompressListener) {
        // onStart runs on the caller's thread before the worker starts. Success and error come
        // through the main-thread handler.
        listener.onStart()
        val cacheDir = File(context.cacheDir, "luban_disk_cache")
        Thread {
            try {
                val bounds = BitmapFactory.Options()
                // The first pass reads only the dimensions and allocates no pixels.
                bounds.inJustDecodeBounds = true
                BitmapFactory.decodeFile(imgPath, bounds)
                var sample = 1
                // The sample doubles until the long side fits. For 5000x3000: 5000/2 = 2500 >
                // 1920, 5000/4 = 1250, so the sample is 4. An unreadable file leaves the size at
                // -1, so the sample stays 1.
                while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                    sample *= 2
                }
                val options = BitmapFactory.Options()
                options.inSampleSize = sample
                val bitmap = BitmapFactory.decodeFile(imgPath, options)
                    ?: throw IllegalArgumentException("not an image: $imgPath")
                cacheDir.mkdirs()
                val out = File(cacheDir, "${System.currentTimeMillis()}.jpg")
                FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                bitmap.recycle()
                mainHandler.post { listener.onSuccess(out) }
            } catch (e: Throwable) {
                // Any Throwable, including OutOfMemoryError, reaches the listener instead of
                // ending the thread.
                mainHandler.post { listener.onError(e) }
            }
        }.start()
    }
}
