/*
 * Manages the app's wallpaper. The chosen source path and mute flag are kept in a multi-process
 * MMKV store. A picture can be set directly through WallpaperManager, or the user can be sent to
 * the system live-wallpaper preview for the app's static or live wallpaper service. applyWallpaper
 * picks the service by file suffix. If that service is already the active wallpaper, it updates
 * the content in place instead of opening the preview. The float-ball checks combine the ROM
 * brand, a stored preference and the channel id.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import com.blankj.utilcode.util.RomUtils
import com.quaronia.wallpaper.NiceLiveWallpaperService
import com.quaronia.wallpaper.NiceStaticWallpaperService
import com.tencent.mmkv.MMKV

import java.io.File
import java.io.IOException

object FeatureConfig {
    private const val TAG = "NiceWallpaperMgr"
    private const val KEY_SOURCE = "key_nice_wallpaper_source"
    const val REQUEST_CODE_WALLPAPER = 1002
    /**
     * Request code passed to both preview launches; an activity's onActivityResult can match on it
     * to learn the preview's outcome.
     */
    const val REQUEST_CODE_WALLPAPER_PREVIEW = 1003
    private const val KEY_MUTE = "key_nice_wallpaper_mute"
    /**
     * Set to true when a non-video source is chosen while the static service is already the active
     * wallpaper; nothing in this object resets it.
     */
    var pendingStaticChange = false
    /**
     * Multi-process mode lets other processes opening the "InterProcessKV" id read these values;
     * if the store is null, writes are skipped and reads fall back to their defaults.
     */
    private val preferenceStore = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE)
    /**
     * In-memory copies read once at first use of the object and refreshed by the setters below.
     */
    private var currentSource = preferenceStore?.decodeString(KEY_SOURCE, "") ?: ""
    private var muted = preferenceStore?.decodeBool(KEY_MUTE, false) ?: false

    /**
     * Opens the system live-wallpaper preview with the static service preselected. A launch
     * failure is logged and swallowed.
     */
    private fun startStaticWallpaperPicker(activity: Activity) {
        (Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)).apply {
            putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(activity, NiceStaticWallpaperService::class.java)
            )
        }.also {
            try {
                activity.startActivityForResult(
                    it,
                    REQUEST_CODE_WALLPAPER_PREVIEW
                )
            } catch (ex: Exception) {
                DebugLogger.error(TAG, "启动壁纸服务. e = $ex")
            }
        }
    }

    @Throws(IOException::class)
    private fun clearWallpaper(activity: Activity) {
        if (isLiveWallpaperActive(activity)) {
            WallpaperManager.getInstance(activity).clear()
        }
    }

    private fun startLiveWallpaperPicker(activity: Activity) {
        (Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)).apply {
            putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(activity, NiceLiveWallpaperService::class.java)
            )
        }.also {
            try {
                activity.startActivityForResult(
                    it,
                    REQUEST_CODE_WALLPAPER_PREVIEW
                )
            } catch (ex: Exception) {
                DebugLogger.error(TAG, "启动壁纸服务. e = $ex")
            }
        }
    }

    /**
     * Sets an image file as the home-screen wallpaper and reports the same Boolean both through
     * the callback and as the return value. A null or undecodable path gives false.
     */
    fun applyBitmapWallpaper(
        appContext: Context,
        sourceUrl: String?,
        callback: ResultCallback4
    ): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(appContext)
        if (wallpaperManager != null) {
            // 将图片文件设置为壁纸
            val bitmap = BitmapFactory.decodeFile(sourceUrl)
            if (bitmap == null) {
                callback.onResult(false)
                return false
            }
            // API 24+ can target the system (home) wallpaper alone via FLAG_SYSTEM; older versions
            // replace the wallpaper with the plain setBitmap call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    val result: Int = wallpaperManager.setBitmap(
                        bitmap,
                        null,
                        true,
                        WallpaperManager.FLAG_SYSTEM
                    )
                    // vivo 上返回 0 视为设置失败
                    if (RomUtils.isVivo() && result == 0) {
                        callback.onResult(false)
                        return false
                    }
                    callback.onResult(true)
                    return true
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                try {
                    wallpaperManager.setBitmap(bitmap)
                    callback.onResult(true)
                    return true
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Reached when there is no WallpaperManager or setBitmap threw an IOException.
        callback.onResult(false)
        return false
    }

    /**
     * Writes the store before the cache so other processes see the new value.
     */
    fun setMuted(muted: Boolean) {
        preferenceStore?.encode(KEY_MUTE, muted)
        this.muted = muted
    }

    fun setCurrentSource(currentSource: String) {
        preferenceStore?.encode(KEY_SOURCE, currentSource)
        this.currentSource = currentSource
    }

    /**
     * wallpaperInfo is null for an ordinary image wallpaper. Matching the package as well as the
     * service class name keeps a same-named service from another app from counting.
     */
    fun isStaticWallpaperActive(context: Context): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(context)
        val info = wallpaperManager.wallpaperInfo
        return info != null
                && NiceStaticWallpaperService::class.java.name == info.serviceName
                && context.packageName == info.packageName
    }

    fun isLiveWallpaperActive(context: Context): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(context)
        val info = wallpaperManager.wallpaperInfo
        return info != null
                && NiceLiveWallpaperService::class.java.name == info.serviceName
                && context.packageName == info.packageName
    }

    /**
     * The source is saved before the existence check, so even a missing file becomes the stored
     * source. For example, "/d/a.mp4" takes the live branch and "/d/a.jpg" the static branch.
     */
    fun applyWallpaper(
        source: String,
        fromPage: Boolean = true,
        activity: Activity,
        callback: ResultCallback4
    ) {
        setCurrentSource(source)
        if (!File(source).exists()) {
            DebugLogger.info(TAG, "壁纸文件不存在.无法设置壁纸")
            callback.onResult(false)
            return
        }
        // 设置静态壁纸
        if (!isVideoSource(source)) {
            if (isStaticWallpaperActive(activity)) {
                DebugLogger.info(TAG, "静态壁纸服务正在运行, 修改壁纸内容")
                pendingStaticChange = true
                callback.onResult(true)
                return
            }
            // 跳转系统壁纸设置页
            startStaticWallpaperPicker(activity)
        } else {
            // 设置动态壁纸
            if (isLiveWallpaperActive(activity)) {
                DebugLogger.info(TAG, "壁纸服务正在运行, 修改壁纸内容")
                try {
                    // Pushes the new source to the running live wallpaper; any exception here is
                    // reported as false.
                    NiceLiveWallpaperService.updateContent(activity)
                    callback.onResult(true)
                } catch (e: Exception) {
                    DebugLogger.error(TAG, "修改壁纸异常. e = $e")
                    callback.onResult(false)
                }
                return
            }
            // 跳转系统壁纸设置页
            startLiveWallpaperPicker(activity)
        }
    }

    /**
     * Read from the store on each access rather than from the cached field, so values written by
     * another process are picked up.
     */
    val savedSource: String
        get() = preferenceStore?.decodeString(KEY_SOURCE, "") ?: ""
    /**
     * Defaults to true when the key is absent or the store is null.
     */
    val isMutedPreference: Boolean
        get() = preferenceStore?.decodeBool(KEY_MUTE, true) ?: true

    /**
     * The image the static wallpaper draws: the source last given to applyWallpaper, read from the
     * store so the wallpaper service sees it however it was set.
     */
    fun wallpaperPath(): String = savedSource

    /**
     * The static wallpaper's float ball follows the same ROM, preference and channel rules.
     */
    fun isFloatBallEnabled(): Boolean = shouldShowFloatBall()

    /**
     * The live wallpaper's sticker (the same float ball, drawn by the GL renderer) follows the same
     * rules as the static one.
     */
    fun isSecurityLockAdEnabled(): Boolean = shouldShowFloatBall()

    /**
     * Checks run in order: restricted ROM, then the "wallpaperFloatBall" preference (default
     * true), then the channel. With no channel set the ball shows. For example, channel "62" on a
     * Xiaomi device with the preference on gives false.
     */
    fun shouldShowFloatBall():Boolean{
        // Vivo、华为、荣耀机型不显示
        if (isRestrictedRom()) {
            return false
        }
        if (!PreferenceStore.getBoolean("wallpaperFloatBall", true)) {
            return false
        }
        if (!ChannelManager.isChannelSet()) {
            return true
        }
        // 以下渠道不显示
        when (ChannelManager.getChannelId()) {
            "62",
            "63",
            "64",
            "68" -> return false
        }
        return true
    }

    /**
     * Persists first so the service reads the new value when notified.
     */
    fun setMutedAndRefresh(value: Boolean, context: Context) {
        setMuted(value)
        NiceLiveWallpaperService.notifyMuteChanged(context)
    }

    /**
     * 是否为 Vivo、华为、荣耀机型
     */
    private fun isRestrictedRom(): Boolean {
        // Honor is matched on Build.BRAND, ignoring case.
        return RomUtils.isVivo()
                || RomUtils.isHuawei()
                || Build.BRAND.equals("honor", true)
    }


    /**
     * Case-sensitive suffix test without a dot, so "clip.MP4" counts as static.
     */
    fun isVideoSource(source: String) = source.endsWith("mp4")
}
