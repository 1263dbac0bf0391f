/*
 * Glide transformation that centre-crops a bitmap to the output's aspect ratio and draws it into a
 * pooled bitmap with rounded corners. setCorners picks which corners stay rounded: the whole
 * rectangle is drawn rounded, then a square patch is painted over each corner whose flag is false.
 * The flags and radius are instance state, so they must be set before Glide runs transform.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest

/**
 * 不同圆角的Glide转换
 */
class RoundedCornersTransformation2(context: Context, private var radius: Float) : Transformation<Bitmap> {

    /**
     * All four start false, so without a setCorners call every corner is squared over again.
     */
    private var topLeft: Boolean = false
    private var topRight: Boolean = false
    private var bottomLeft: Boolean = false
    private var bottomRight: Boolean = false

    /**
     * Output bitmaps come from and return to Glide's shared pool.
     */
    private var bitmapPool: BitmapPool

    /** The radius in whole pixels, as the callers' dp conversion gives it. */
    constructor(context: Context, radius: Int) : this(context, radius.toFloat())

    init {
        bitmapPool = Glide.get(context).bitmapPool
    }

    fun setCorners(topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) {
        this.topLeft = topLeft
        this.topRight = topRight
        this.bottomLeft = bottomLeft
        this.bottomRight = bottomRight
    }

    /**
     * Example: source 1000x800, output 200x100 gives width 1000 and height 500, cropped at y 150,
     * and a radius scaled by 500/100 = 5.
     */
    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        val source = resource.get() as Bitmap

        var width: Int
        var height: Int

        // Wider output keeps the full source width unless the height would then exceed the source;
        // then the full height is kept instead.
        if (outWidth > outHeight) {
            width = source.width
            height = (source.width * (outHeight.toFloat() / outWidth)).toInt()
            if (height > source.height) {
                height = source.height
                width = (source.height * (outWidth.toFloat() / outHeight)).toInt()
            }
        } else if (outWidth < outHeight) {
            // Taller output mirrors this, starting from the full source height.
            width = (source.height * (outWidth.toFloat() / outHeight)).toInt()
            height = source.height
            if (width > source.width) {
                width = source.width
                height = (source.width * (outHeight.toFloat() / outWidth)).toInt()
            }
        } else {
            // A square output takes the shorter source side as its side, so the longer side keeps
            // only its centre.
            width = minOf(source.width, source.height)
            height = width
        }
        // Radius is given in output pixels and scaled to the cropped size; a local copy is scaled,
        // so the field keeps its given value across calls.
        val radius = this.radius * height.toFloat() / outHeight


        // The pooled bitmap is drawn fully over by the round rect and corner patches, so no
        // clearing is needed.
        var bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val x = (source.width - width) / 2
        val y = (source.height - height) / 2
        // Shifting the shader by the crop offset maps the centred region to the canvas origin;
        // CLAMP only matters outside the source.
        if (x != 0 || y != 0) {
            val matrix = Matrix()
            matrix.setTranslate((-x).toFloat(), (-y).toFloat())
            shader.setLocalMatrix(matrix)
        }
        paint.shader = shader
        paint.isAntiAlias = true

        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)

        // Repaints the corner square from the same shader, undoing the rounding there.
        if (!topLeft) {
            canvas.drawRect(0f, 0f, radius, radius, paint)
        }
        if (!topRight) {
            canvas.drawRect((canvas.width - radius), 0f, canvas.width.toFloat(), radius, paint)
        }
        if (!bottomLeft) {
            canvas.drawRect(0f, (canvas.height - radius), radius, canvas.height.toFloat(), paint)
        }
        if (!bottomRight) {
            canvas.drawRect((canvas.width - radius), (canvas.height - radius), canvas.width.toFloat(), canvas.height.toFloat(), paint)
        }


        // Wrapping with the pool lets Glide return the bitmap to the pool when the resource is
        // released.
        val result = BitmapResource.obtain(bitmap, bitmapPool)

        return result!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

    }
}

/** The tab2 pages' name for the same transformation. */
typealias RoundedTransform = RoundedCornersTransformation2
