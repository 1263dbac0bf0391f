/*
 * Scales a bitmap uniformly so it covers the requested size. It then centers the result and draws
 * it onto a new ARGB_8888 bitmap of exactly that size, which clips whatever overflows.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import kotlin.math.max

object BitmapCropper {
    fun centerCrop(src: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        // 解析源bitmap的尺寸
        val w = src.width      // 源图宽
        val h = src.height     // 源图高
        val bitmapRatio = w.toFloat() / h
        val modifyWidth: Int  // 裁剪后所取的图像宽度
        val modifyHeight: Int // 裁剪后所取的图像高度
        // When the source is wider than the target, the heights are matched and the width
        // overflows. For example, 400x200 into 100x100 gives 200x100, with scale 0.5, xOffset -50
        // and yOffset 0.
        if (bitmapRatio > newWidth.toFloat() / newHeight) {
            modifyHeight = newHeight
            modifyWidth = (bitmapRatio * modifyHeight).toInt()
        } else {
            modifyWidth = newWidth
            modifyHeight = (modifyWidth / bitmapRatio).toInt()
        }
        val dst = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

        // 缩放
        val scale = max(modifyWidth/w.toFloat(), modifyHeight/h.toFloat())
        val xOffset: Float
        val yOffset: Float
        // A negative offset shifts the scaled image so the overflow is split evenly off both
        // sides.
        xOffset = (newWidth - scale * w) / 2.0f
        yOffset = (newHeight - scale * h) / 2.0f
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(xOffset, yOffset)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true
        val canvas = Canvas(dst)
        canvas.drawBitmap(src, matrix, paint)
        return dst
    }
}
