/*
 * Bitmap helpers for video watermarking. They cache the logo drawable as a PNG in the output
 * directory, save bitmaps to disk, compute scale ratios from a drawable's size and rescale
 * bitmaps. saveBitmap and scaleBitmap can both recycle the bitmap they receive, so callers must
 * not reuse it afterwards.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF

import androidx.annotation.DrawableRes

import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.FileUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object WatermarkUtil {

    @Throws(IOException::class)
    fun getWatermarkPath(): String? {
        val path =
            FileUtils.getOutputDir() + File.separator + "waterMark.png"

        val targetFile = File(path)
        // The file is written only when missing, so later calls return the cached path without
        // decoding. A changed drawable resource does not refresh a file that already exists.
        if (!targetFile.exists()) {
            val bm = BitmapFactory.decodeResource(
                AppContext.getInstance().resources,
                R.drawable.ic_video_mark_logo
            )
            FileUtils.saveBitmap(bm, path)
        }
        return path
    }


    /**
     * 保存bitmap到指定路径
     *
     * @param isPng 是否png图片,默认是
     */
    fun saveBitmap(bitmap: Bitmap, savePath: String, isPng: Boolean = true) {
        val oldFile = File(savePath)
        if (oldFile.exists()) {
            oldFile.delete()
        }
        try {
            val out = FileOutputStream(oldFile)
            //压缩位图并写入输出流
            val compressFormat =
                if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            // Quality 100 matters only for JPEG, since PNG is lossless and ignores the quality
            // value.
            bitmap.compress(compressFormat, 100, out)
            out.flush()
            out.close()

            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * 获取宽高等比裁剪后的size,PointF x,y值
     * @param length 基准边
     */
    fun getDrawableScale(@DrawableRes res: Int, length: Int, videoWH: Int): PointF {
        val size = DrawableSizes.getSize(res)
        val sx = ArithHelper.div(size[0], length)
        val sy = ArithHelper.div(size[1], videoWH)
        return PointF(sx, sy)
    }

    fun scaleBitmap(origin: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        if (origin == null) return null
        val height = origin.height
        val width = origin.width
        // Each axis scales on its own: for example, 200x100 to 100x100 gives factors 0.5 and 1.0,
        // so the aspect ratio is not preserved.
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // filter=false skips bilinear filtering, which favours speed over smoothness in the scaled
        // result.
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        // The origin is recycled after scaling, so callers must use only the returned bitmap;
        // an unchanged size can give back the origin itself, which is then kept.
        if (newBM !== origin && !origin.isRecycled) {
            origin.recycle()
        }
        return newBM
    }
}
