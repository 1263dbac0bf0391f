/*
 * Shows a static wallpaper: an image read from a configured file path, scaled to the screen, with
 * an optional small floating ball drawn on top that the user can drag or tap. The engine keeps the
 * ball's position in one shared Rect that touch handling, the snap animation and each redraw all
 * read and write. Every redraw locks the surface canvas, decodes and draws the background, draws
 * the ball at the Rect's top-left and then posts the frame. A gesture runs DOWN (hit test), MOVE
 * (drag and redraw), then UP, where a tap opens either a splash activity or the launcher and a
 * drag ends with an animated snap to the nearer side edge. In preview mode the ball is not drawn,
 * touches are ignored and visibility changes do not redraw.
 */
package com.quaronia.wallpaper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils

import unnamed.AdConfig2
import unnamed.BitmapScaler
import unnamed.DensityUtils
import unnamed.FeatureConfig
import unnamed.LogUtils

class NiceStaticWallpaperService : WallpaperService() {

    /**
     * Holds the most recently created engine; each later onCreateEngine call overwrites it.
     */
    private var wallpaperEngine: StaticWallpaperEngine? = null

    /**
     * Decodes the file at its stored size, then scales the result to the screen's width and height
     * through BitmapScaler; callers skip drawing when this returns null.
     */
    private fun decodeScaledFile(path: String): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            inDensity = outWidth
        }
        val bitmap = BitmapFactory.decodeFile(path, options)
        return BitmapScaler.scale(bitmap, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
    }

    /**
     * Scales the decoded resource to a 42dp square, the same size onCreate gives the ball's Rect,
     * so the drawn ball matches its hit area.
     */
    private fun decodeScaledResource(resId: Int): Bitmap? {
        val bitmap = BitmapFactory.decodeResource(this.resources, resId)
        val width = DensityUtils.dpToPx(42, this)
        val height = DensityUtils.dpToPx(42, this)
        return BitmapScaler.scale(bitmap, width, height)
    }

    override fun onCreateEngine(): Engine {
        val newEngine = StaticWallpaperEngine(this)
        this.wallpaperEngine = newEngine
        return newEngine
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && wallpaperEngine != null) {
            return super.onStartCommand(intent, flags, startId)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    inner class StaticWallpaperEngine(val context: Context) : Engine() {

        /**
         * Ball bounds in surface pixels; drawing uses only left and top, while the width and
         * height set in onCreate are kept by every move.
         */
        private val floatBallRect: Rect by lazy { Rect() }
        private val floatBallPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

        /**
         * Stays null until onSurfaceCreated, and animation frames skip redrawing while it is null.
         */
        private var surfaceHolder: SurfaceHolder? = null
        /**
         * Canvas of the frame being drawn; it is reassigned on each lock and passed to both draw
         * helpers.
         */
        private var canvas: Canvas? = null
        private var animator: ValueAnimator? = null

        /**
         * Set on DOWN when the press lands in the padded ball area; MOVE events drag the ball only
         * while this is true.
         */
        private var touchingFloatBall = false
        /**
         * Set by the first MOVE of a ball drag; on UP it separates a tap, which opens a screen,
         * from a drag, which snaps.
         */
        private var dragging = false
        /**
         * True from animation start until onAnimationEnd; onTouchEvent drops every event while it
         * is set.
         */
        private var animating = false
        private var touchStartX = 0F
        private var touchStartY = 0F

        private var surfaceDestroyed = false

        private var surfaceView: MySurfaceView? = null

        /**
         * Its getHolder returns the engine's own SurfaceHolder, and its surface callbacks only
         * log.
         */
        inner class MySurfaceView(mContext: Context) : SurfaceView(mContext), SurfaceHolder.Callback {

            private val hostContext: Context = mContext

            /**
             * Calls the base onDetachedFromWindow directly; recreateSurfaceView uses it before
             * dropping the old view.
             */
            fun detachSurface() {
                super.onDetachedFromWindow()
            }

            override fun getHolder(): SurfaceHolder {
                return this@StaticWallpaperEngine.getSurfaceHolder()
            }

            val mContext: Context get() = hostContext

            override fun surfaceCreated(holder: SurfaceHolder) {
                LogUtils.warn(TAG, "MySurfaceView surfaceCreated")
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                LogUtils.warn(TAG, "MySurfaceView surfaceChanged")
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                LogUtils.warn(TAG, "MySurfaceView surfaceDestroyed")
            }
        }

        private fun recreateSurfaceView() {
            surfaceView?.detachSurface()
            surfaceView = MySurfaceView(context)
        }

        /**
         * Reads the path and decodes the file again on each call, so a new configured path shows
         * on the next redraw; a null bitmap draws nothing.
         */
        private fun drawWallpaperBitmap(canvas: Canvas) {
            val path = FeatureConfig.wallpaperPath()
            val bitmap = decodeScaledFile(path) ?: return
            canvas.drawBitmap(bitmap, 0F, 0F, null)
        }

        /**
         * Draws nothing while the feature flag is off; otherwise draws the 42dp bitmap with
         * anti-aliasing at the ball Rect's top-left.
         */
        private fun drawFloatBall(canvas: Canvas) {
            if (!FeatureConfig.isFloatBallEnabled()) {
                return
            }
            val bitmap: Bitmap = decodeScaledResource(R.mipmap.ic_nice_wallpaper_float_ball) ?: return
            canvas.drawBitmap(bitmap, floatBallRect.left.toFloat(), floatBallRect.top.toFloat(), floatBallPaint)
        }

        /**
         * Animation frame: moves the ball only horizontally, keeps its width, then redraws both
         * layers; a null canvas skips the frame and errors from posting are swallowed.
         */
        private fun updateFloatBallPosition(valueAnimator: ValueAnimator) {
            val width = floatBallRect.width()
            floatBallRect.left = valueAnimator.animatedValue as Int
            floatBallRect.right = floatBallRect.left + width

            val sh = surfaceHolder
            if (sh != null) {
                canvas = sh.lockCanvas() ?: return
                drawWallpaperBitmap(canvas!!)
                drawFloatBall(canvas!!)
                try {
                    getSurfaceHolder().unlockCanvasAndPost(canvas)
                } catch (e: Exception) {
                }
            }
        }

        /**
         * One ValueAnimator is reused for every snap; the first call builds it with a 500 ms
         * duration, the redraw listener and an end listener that clears animating, and later calls
         * only reset its int range.
         */
        private fun animateFloatBall(start: Int, end: Int) {
            animating = true
            val existingAnimator = animator
            if (existingAnimator == null) {
                animator = ValueAnimator.ofInt(start, end).apply {
                    addUpdateListener { animation ->
                        updateFloatBallPosition(animation)
                    }
                    setDuration(500)
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            animating = false
                        }
                    })
                }
            } else {
                existingAnimator?.setIntValues(start, end)
            }
            animator?.start()
        }

        /**
         * Example with a 1080px screen and a 126px ball: maxLeft is 954, so left 300 animates to 0
         * and left 700 animates to 954.
         */
        private fun snapToEdge() {
            val width = floatBallRect.width()
            val screenWidth = ScreenUtils.getScreenWidth()
            val maxLeft = screenWidth - width
            val currentLeft = floatBallRect.left
            // A ball already flush against either side edge is not animated.
            if (currentLeft != maxLeft && floatBallRect.left != 0) {
                // Left edges before the screen's horizontal midpoint go to the left side; all
                // others go to the right.
                if (floatBallRect.left < screenWidth / 2) {
                    animateFloatBall(floatBallRect.left, 0)
                } else {
                    animateFloatBall(floatBallRect.left, maxLeft)
                }
            }
        }

        /**
         * 判断手指是否位于悬浮球内部
         */
        private fun isInFloatBall(event: MotionEvent): Boolean {
            // Enlarges the hit area by 8dp on each side, which is 24px at density 3, so a 126px
            // ball accepts touches over 174px.
            val paddingPx = DensityUtils.dpToPx(8, context)
            return event.y >= floatBallRect.top - paddingPx &&
                event.y <= floatBallRect.bottom + paddingPx &&
                event.x >= floatBallRect.left - paddingPx &&
                event.x <= floatBallRect.right + paddingPx
        }

        /**
         * 点击悬浮球时进行跳转
         */
        private fun openAdOrLauncher() {
            // The destination depends on whether the splash ad has already been recorded as shown.
            val shown = AdConfig2.SplashPrefsRecorder.isShown()
            if (!shown) { // 如果开屏广告还未展示过，启动开屏广告
                val uri = Uri.parse("nicesplash://nice:8000/launchAd")
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    // The explicit component inside this app's package sends the intent to that
                    // activity rather than to any handler of the URI.
                    component = ComponentName(context.packageName, "com.quaronia.finevideo.module.splashad.SplashAdActivity")
                }
                ActivityUtils.startActivity(intent)
            } else { // 如果开屏广告展示过，直连唤起首页
                ActivityUtils.startLauncherActivity()
            }
        }

        /**
         * Used only to label log lines.
         */
        private fun getModeLabel(): String {
            return if (isPreview) "预览壁纸" else "桌面壁纸"
        }

        override fun onCreate(holder: SurfaceHolder?) {
            super.onCreate(holder)
            recreateSurfaceView()
            // Example at density 3 on a 1080x2340 screen: the ball is 126px, startX is 954 and
            // startY is 2340 - 810 = 1530, giving Rect(954, 1530, 1080, 1656), flush with the
            // right edge.
            val floatBallSizePx = DensityUtils.dpToPx(42, context) // 悬浮球的大小
            val startX = ScreenUtils.getScreenWidth() - floatBallSizePx
            val startY = ScreenUtils.getScreenHeight() - DensityUtils.dpToPx(54 + 216, context)
            floatBallRect.set(
                startX,
                startY,
                ScreenUtils.getScreenWidth(),
                startY + floatBallSizePx
            )
            LogUtils.info(NiceStaticWallpaperService.TAG, "onCreate, ${getModeLabel()}")
        }

        override fun onDestroy() {
            super.onDestroy()
            LogUtils.debug(NiceStaticWallpaperService.TAG, "onDestroy, ${getModeLabel()}")
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            // The holder is stored before the path check, so later redraws can still use it when
            // no first frame is drawn here.
            surfaceHolder = holder
            val path = FeatureConfig.wallpaperPath()
            // With an empty configured path no first frame is drawn.
            if (path.isEmpty()) {
                return
            }
            surfaceHolder?.let { sh ->
                canvas = sh.lockCanvas()
                drawWallpaperBitmap(canvas!!)
                // A preview shows only the background, never the ball.
                if (!isPreview) {
                    drawFloatBall(canvas!!)
                }
                sh.unlockCanvasAndPost(canvas)
            }
            LogUtils.info(TAG, "onSurfaceCreated, ${getModeLabel()}")
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            surfaceDestroyed = true
            LogUtils.warn(TAG, "onSurfaceDestroyed")
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // When visible again, the surface is repainted with both layers; drawFloatBall still
            // checks the feature flag.
            if (isPreview || !visible) { // 预览壁纸或壁纸不可见时不重绘
                return
            }
            surfaceHolder?.run {
                canvas = lockCanvas()
                drawWallpaperBitmap(canvas!!)
                drawFloatBall(canvas!!)
                unlockCanvasAndPost(canvas)
            }
        }

        override fun onTouchEvent(event: MotionEvent?) {
            // Guards run in order: preview, a running animation, a null event, then the feature
            // flag; any one of them ends handling.
            super.onTouchEvent(event)
            if (isPreview) { // 预览壁纸时不支持交互
                return
            }
            if (animating) { // 悬浮球正在动画全过程中不支持交互（点击/拖拽）
                return
            }
            event ?: return
            if (!FeatureConfig.isFloatBallEnabled()) { // 悬浮球未展示时不支持交互（点击/拖拽）
                return
            }
            val action = event.actionMasked
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = event.x
                    touchStartY = event.y
                    touchingFloatBall = isInFloatBall(event)
                }

                MotionEvent.ACTION_MOVE -> {
                    if (touchingFloatBall) {
                        val height = floatBallRect.height()
                        val width = floatBallRect.width()
                        // The touch point becomes the ball's top-left corner, not its center.
                        var y = event.y.toInt()
                        var x = event.x.toInt()
                        val screenHeight = ScreenUtils.getScreenHeight()
                        val screenWidth = ScreenUtils.getScreenWidth()

                        val yMax = screenHeight - height

                        dragging = true
                        // Clamps only against the bottom and right edges; for example y 2300 on a
                        // 2340px screen with a 126px ball becomes yMax 2214.
                        if (y > yMax) {
                            y = yMax
                        }

                        val xMax = screenWidth - width
                        if (x > xMax) {
                            x = xMax
                        }

                        floatBallRect.left = x
                        floatBallRect.right = x + width

                        floatBallRect.top = y
                        floatBallRect.bottom = y + height

                        // Redraws through the engine's current holder rather than the stored
                        // field, and swallows errors from posting.
                        getSurfaceHolder()?.let { sh ->
                            canvas = sh.lockCanvas()
                            drawWallpaperBitmap(canvas!!)
                            drawFloatBall(canvas!!)
                            try {
                                getSurfaceHolder().unlockCanvasAndPost(canvas)
                            } catch (e: Exception) {

                            }
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // A tap counts only when the finger is lifted inside the padded area and no
                    // MOVE occurred in that gesture.
                    if (isInFloatBall(event)) {
                        if (!dragging) {
                            openAdOrLauncher()
                        }
                    }
                    // Every drag ends with a snap, wherever the finger is lifted.
                    if (dragging) {
                        snapToEdge()
                    }
                    // Resetting both flags here makes each gesture start clean on its next DOWN.
                    touchingFloatBall = false
                    dragging = false
                }
            }
        }
    }

    companion object {

        private const val TAG = "NiceStaticWallpaperService"
    }
}
