package com.quaronia.wallpaper

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.FeatureConfig
import java.io.File

/**
 * w360dp-h640dp-xhdpi (2x) gives a 720 x 1280 px screen, so the 40 x 20 image must be scaled up to
 * cover it.
 */
@RunWith(RobolectricTestRunner::class)
// LEGACY: under NATIVE graphics BitmapFactory.decodeFile needs --add-opens java.base/java.io in
// Surefire's argLine (Robolectric's FileDescriptor interceptor).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NiceStaticWallpaperServiceTest {

    @Test
    fun staticEngineDrawsConfiguredImageScaledToScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MMKV.initialize(app)
        Utils.init(app)

        // A small red image becomes the configured wallpaper.
        val image = File(app.filesDir, "wallpaper.png")
        // A 2:1 image on a tall screen: all three checked pixels are red only if the drawing
        // covers the whole canvas.
        val source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // PNG is lossless; the quality value 100 is ignored for it.
        image.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }
        FeatureConfig.setCurrentSource(image.absolutePath)
        assertEquals(image.absolutePath, FeatureConfig.wallpaperPath())

        val service = Robolectric.setupService(NiceStaticWallpaperService::class.java)
        val engine = service.onCreateEngine() as NiceStaticWallpaperService.StaticWallpaperEngine

        // The engine's draw path (the one its surface callbacks run) paints the surface canvas.
        val width = ScreenUtils.getScreenWidth()
        val height = ScreenUtils.getScreenHeight()
        val surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(surface)
        // drawWallpaperBitmap is private and found by name; renaming it breaks this lookup.
        val draw = engine.javaClass.getDeclaredMethod("drawWallpaperBitmap", Canvas::class.java)
        draw.isAccessible = true
        draw.invoke(engine, canvas)

        // Scaled to the screen, the image covers it corner to corner.
        assertEquals(Color.RED, surface.getPixel(0, 0))
        assertEquals(Color.RED, surface.getPixel(width - 1, height - 1))
        assertEquals(Color.RED, surface.getPixel(width / 2, height / 2))
    }
}
