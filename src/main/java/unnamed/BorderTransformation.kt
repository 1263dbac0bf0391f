/*
 * Copies the source into a pooled ARGB_8888 bitmap of the same size, then strokes a border along
 * its edge. Equality, hash and disk-cache key are all built from the width and colour alone, so
 * Glide treats two instances with the same border as the same transformation when caching.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.text.Charsets

/**
 * Glide 边框转换：在图片边缘画一圈 borderWidth 像素宽、borderColor 颜色的边框。
 * A square bitmap whose corner is transparent (the result of circleCrop) gets a round border,
 * any other bitmap a rectangular one.
 */
class BorderTransformation(private val borderWidth: Float, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The result takes the source's own size; outWidth and outHeight are not used.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val canvas = Canvas(result)
        // A null paint copies the pixels as they are, so a border width of zero or less returns
        // this plain copy.
        canvas.drawBitmap(toTransform, 0f, 0f, null)
        if (borderWidth <= 0f) {
            return result
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth
        paint.color = borderColor
        // A stroke straddles its line, so insetting by half the width keeps the whole border
        // inside the bitmap; e.g. width 4 insets by 2, and the stroke then covers 0 to 4.
        val half = borderWidth / 2f
        // The alpha byte is bits 24 to 31 of the top-left pixel; e.g. 0x00FFFFFF shifts to 0, so a
        // square bitmap with alpha gets the circle.
        val round = width == height && toTransform.hasAlpha() && (toTransform.getPixel(0, 0) ushr 24) == 0
        if (round) {
            canvas.drawCircle(width / 2f, height / 2f, width / 2f - half, paint)
        } else {
            canvas.drawRect(half, half, width - half, height - half, paint)
        }
        // Detaches the canvas from the result before the result is handed back.
        canvas.setBitmap(null)
        return result
    }

    override fun equals(other: Any?): Boolean =
        other is BorderTransformation && other.borderWidth == borderWidth && other.borderColor == borderColor

    /**
     * Mixes the ID with the same two fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int = (ID.hashCode() * 31 + borderWidth.hashCode()) * 31 + borderColor

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The float width's 4 bytes followed by the int colour's 4 bytes fill the 8-byte buffer
        // exactly.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array())
    }

    companion object {
        private const val ID = "unnamed.BorderTransformation"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
