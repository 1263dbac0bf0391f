package unnamed

import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import com.quaronia.finevideo.AppContext

/**
 * Pixel sizes of bitmap drawables, read from the resource's bounds without decoding the pixels.
 */
object DrawableSizes {

    /** [width, height] of the drawable as decoded for this device's density. */
    fun getSize(@DrawableRes res: Int): IntArray {
        val options = BitmapFactory.Options()
        // Bounds only: decodeResource returns null and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(AppContext.getInstance().resources, res, options)
        // Both are -1 when the resource cannot be decoded as a bitmap.
        return intArrayOf(options.outWidth, options.outHeight)
    }
}
