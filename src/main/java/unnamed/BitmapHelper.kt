package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.blankj.utilcode.util.ScreenUtils

/**
 * Decodes the material pictures of the template editors (PhotoImageView, TemplateImageView),
 * down-sampled so neither side is more than twice the screen's, and keeps them in a memory cache
 * (an eighth of the heap) so an editor that shows the same file again does not decode it anew.
 */
object BitmapHelper {

    /**
     * Size is counted in KiB, matching sizeOf. e.g. a 256 MiB max heap gives 32768 KiB.
     */
    private val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8 / 1024).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }

    /** The cached picture of [path], or a fresh decode of it (kept in the cache when [useCache]). */
    fun loadBitmap(path: String, useCache: Boolean): Bitmap? {
        if (useCache) {
            // A recycled bitmap left in the cache is skipped, and the fresh decode replaces its
            // entry.
            cache.get(path)?.takeIf { !it.isRecycled }?.let { return it }
        }
        return decodeFile(path, useCache)
    }

    /** Decodes [path] down-sampled to the screen; null when it is no picture. */
    fun decodeFile(path: String, useCache: Boolean): Bitmap? {
        val options = BitmapFactory.Options()
        // The first pass reads only the size. outWidth and outHeight stay non-positive when the
        // file cannot be decoded.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null
        }
        val maxWidth = ScreenUtils.getScreenWidth().coerceAtLeast(1) * 2
        val maxHeight = ScreenUtils.getScreenHeight().coerceAtLeast(1) * 2
        var sampleSize = 1
        // Doubles the sample size until both sides fit. e.g. 4000x3000 on a 1080x1920 screen
        // (limit 2160x3840) gives 2.
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        val bitmap = BitmapFactory.decodeFile(path, options) ?: return null
        if (useCache) {
            cache.put(path, bitmap)
        }
        return bitmap
    }

    /** Keeps a picture that came as a bitmap (not a file) in the cache with the others. */
    fun putBitmap(bitmap: Bitmap) {
        // Keyed by identity hash, so loadBitmap never finds this entry, and the same bitmap put
        // twice keeps one key.
        cache.put("bitmap:" + System.identityHashCode(bitmap), bitmap)
    }
}
