package com.quaronia.wallpaper

import android.app.Application
import android.media.MediaPlayer
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import unnamed.FeatureConfig
import java.io.File

/**
 * The live wallpaper: when its surface comes up the engine plays the saved mp4 on a loop with the saved sound
 * setting, pauses while hidden, plays when shown again (also a new player that is still preparing), and a mute
 * change from FeatureConfig reaches the running player.
 */
@RunWith(RobolectricTestRunner::class)
class NiceLiveWallpaperServiceTest {

    @Test
    fun liveEnginePlaysSavedVideoLoopingAndFollowsVisibilityAndMute() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MMKV.initialize(app)
        Utils.init(app)

        val video = File(app.filesDir, "wallpaper.mp4").apply { writeBytes(ByteArray(16)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.absolutePath), ShadowMediaPlayer.MediaInfo(5000, 0))
        val players = mutableListOf<MediaPlayer>()
        // Players that break on a call their state refuses, as a device's do.
        ShadowMediaPlayer.setCreateListener { player, shadow ->
            shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
            players.add(player)
        }
        FeatureConfig.setCurrentSource(video.absolutePath)
        FeatureConfig.setMuted(false)

        val service = Robolectric.setupService(NiceLiveWallpaperService::class.java)
        val engine = service.onCreateEngine()
        attachAsDesktopWallpaper(engine)
        engine.onCreate(engine.surfaceHolder)
        engine.onVisibilityChanged(true)
        engine.onSurfaceCreated(engine.surfaceHolder)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, players.size)
        val player = players[0]
        val shadow = Shadow.extract<ShadowMediaPlayer>(player)
        assertEquals(DataSource.toDataSource(video.absolutePath), shadow.dataSource)
        assertEquals(State.STARTED, shadow.state)
        assertTrue("loops", player.isLooping)
        assertEquals(1f, shadow.leftVolume, 0f)

        // Muting in the app reaches the running engine's player.
        FeatureConfig.setMutedAndRefresh(true, app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0f, shadow.leftVolume, 0f)

        // Hidden: paused; shown again: playing.
        engine.onVisibilityChanged(false)
        assertEquals(State.PAUSED, shadow.state)
        engine.onVisibilityChanged(true)
        assertEquals(State.STARTED, shadow.state)

        // A new surface, shown again while its new player still prepares: it plays once prepared.
        engine.onVisibilityChanged(false)
        engine.onSurfaceCreated(engine.surfaceHolder)
        engine.onVisibilityChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(State.STARTED, Shadow.extract<ShadowMediaPlayer>(players[1]).state)
        engine.onDestroy()
    }

    /**
     * What the wallpaper system does before onCreate: it attaches the engine to its connection wrapper (here one
     * for the desktop, not the preview). Robolectric has no wallpaper host, so the wrapper is made bare.
     */
    private fun attachAsDesktopWallpaper(engine: android.service.wallpaper.WallpaperService.Engine) {
        val wrapperClass = Class.forName("android.service.wallpaper.WallpaperService\$IWallpaperEngineWrapper")
        val unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }
        val unsafe = unsafeField.get(null)
        val wrapper = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, wrapperClass)
        wrapperClass.getDeclaredField("mIsPreview").apply { isAccessible = true }.setBoolean(wrapper, false)
        android.service.wallpaper.WallpaperService.Engine::class.java.getDeclaredField("mIWallpaperEngine")
            .apply { isAccessible = true }.set(engine, wrapper)
    }
}
