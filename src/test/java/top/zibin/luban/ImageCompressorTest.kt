/*
 * Runs ImageCompressor on two generated images under Robolectric's native graphics and checks the
 * files it hands back. compress() turns the asynchronous listener into a blocking call by polling
 * until a result or an error arrives. mime() reads the output's format from its header without
 * decoding pixels. The test sends a half-transparent PNG, then a JPEG tagged with an EXIF
 * rotation, and checks the format, size and pixel colours of each result.
 */
package top.zibin.luban

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import androidx.exifinterface.media.ExifInterface
import com.quaronia.finevideo.AppTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Luban's compressor as BaseActivity.compressImage calls it: a PNG stays a PNG, an EXIF-rotated JPEG comes out upright. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCompressorTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Both callbacks only record into locals, which waitFor polls. If onError fires, assertNotNull
     * fails with the error's text as its message, so result!! is reached only with a file in hand.
     */
    private fun compress(file: File): File {
        var result: File? = null
        var error: Throwable? = null
        ImageCompressor.compress(context, file.path, object : OnCompressListener {
            override fun onStart() {}
            override fun onSuccess(file: File) { result = file }
            override fun onError(e: Throwable) { error = e }
        })
        waitFor { result != null || error != null }
        assertNotNull(error?.toString(), result)
        return result!!
    }

    /**
     * inJustDecodeBounds makes decodeFile fill only the options' fields, such as outMimeType, and
     * return no bitmap, so the format comes from the encoded bytes rather than the file name.
     */
    private fun mime(file: File) = BitmapFactory.Options().also {
        it.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, it)
    }.outMimeType

    @Test
    fun pngStaysPng_exifRotatedJpegTurnsUpright() {
        // A PNG with a transparent half.
        val png = File(context.cacheDir, "in.png")
        val clear = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        Canvas(clear).drawColor(Color.GREEN)
        // Clears the left 20x20 square, so pixel (5, 5) lies in the transparent half; an output
        // without alpha, as JPEG has none, would read it back opaque.
        for (x in 0 until 20) for (y in 0 until 20) clear.setPixel(x, y, Color.TRANSPARENT)
        png.outputStream().use { clear.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val outPng = compress(png)
        assertEquals("image/png", mime(outPng))
        assertEquals(0, Color.alpha(BitmapFactory.decodeFile(outPng.path).getPixel(5, 5)))

        // A 40x20 JPEG, red left half and blue right half, whose EXIF says: turn 90 degrees clockwise.
        val jpg = File(context.cacheDir, "in.jpg")
        val picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        Canvas(picture).drawColor(Color.BLUE)
        for (x in 0 until 20) for (y in 0 until 20) picture.setPixel(x, y, Color.RED)
        jpg.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        ExifInterface(jpg.path).apply {
            // ORIENTATION_ROTATE_90 is stored only as metadata; the pixels stay 40x20, so an
            // upright 20x40 result shows the compressor applied the turn to the pixels.
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        val outJpg = compress(jpg)
        assertEquals("image/jpeg", mime(outJpg))
        val upright = BitmapFactory.decodeFile(outJpg.path)
        assertEquals(20, upright.width)
        assertEquals(40, upright.height)
        // The left (red) half is now on top.
        assertTrue(Color.red(upright.getPixel(10, 8)) > 200 && Color.blue(upright.getPixel(10, 8)) < 60)
        // Row 32 of the 40-pixel height is in the lower half, where the former right (blue) half
        // ends up; the loose bounds of above 200 and below 60 allow for JPEG's lossy colours.
        assertTrue(Color.blue(upright.getPixel(10, 32)) > 200 && Color.red(upright.getPixel(10, 32)) < 60)
    }
}
