package unnamed

import android.graphics.Bitmap

/**
 * Scales a bitmap to an exact size; a null bitmap, a non-positive size or one already at that size
 * comes back unchanged.
 */
object BitmapScaler {

    @JvmStatic
    fun scale(bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap
        }
        if (bitmap.width == width && bitmap.height == height) {
            return bitmap
        }
        // Returns a new filtered bitmap; the input bitmap is not recycled here.
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
