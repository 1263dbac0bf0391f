/*
 * Renders a MediaPlayer's video as a live GL background, cropping and rotating it to fill the view
 * and optionally compositing a draggable sticker on top. attachPlayer gives the player a Surface
 * over a fresh SurfaceTexture, whose frame listener counts arrivals. onDrawFrame latches at most
 * one new frame per call, then runs the camera, sticker and screen filters in that order, each
 * pass feeding its output texture to the next. setViewSize, setVideoSize and setOffset share the
 * crop limits and rebuild transformMatrix, which the camera filter reads by reference each frame.
 * Touches go to the sticker first and then to a two-tap detector.
 */
package com.quaronia.wallpaper.renderer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.quaronia.wallpaper.renderer.filter.CameraFilter;
import com.quaronia.wallpaper.renderer.filter.ScreenFilter;
import com.quaronia.wallpaper.renderer.filter.StickerFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.FeatureConfig;
import unnamed.LogUtils;

public class GLRenderWrapper extends BaseGLRenderer implements GLSurfaceView.Renderer {

  private final String TAG = "GLRenderWrapper";
  /**
   * 4x4 transform matrix
   */
  private float[] transformMatrix = {
      1, 0, 0, 0,
      0, 1, 0, 0,
      0, 0, 1, 0,
      0, 0, 0, 1
  };

  private CameraFilter cameraFilter;
  private ScreenFilter screenFilter;
  private StickerFilter mStickerFilter;
  private SurfaceTexture surfaceTexture;
  /**
   * frameCount grows in the frame listener and renderedFrames in onDrawFrame; the gap between them
   * is how many posted frames have not yet been latched.
   */
  private long frameCount = 0, renderedFrames = 0;

  /**
   * view size
   */
  private int viewWidth = 0, viewHeight = 0;
  private int frameWidth, frameHeight;
  /**
   * video size
   */
  private int videoWidth = 0, videoHeight = 0;
  /**
   * video rotation
   */
  private int videoRotation = 0;
  /**
   * view offset
   */
  private float offsetX = 0, offsetY = 0;
  /**
   * view max offset
   */
  private float maxOffsetX = 0, maxOffsetY = 0;

  /**
   * Texture name generated in onSurfaceCreated() and sampled by the camera filter.
   */
  private final int[] textureIds = new int[1];

  public GLRenderWrapper(Context context) {
    super(context);
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    // Movement beyond this many pixels between press and move cancels a pending double tap.
    mTouchSlop = configuration.getScaledTouchSlop();
  }

  @Override
  public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
    int[] textureIds = this.textureIds;
    GLES20.glGenTextures(textureIds.length, textureIds, 0);
    cameraFilter = new CameraFilter(context);
    screenFilter = new ScreenFilter(context);
    // The filters take the view size known at this moment and are not set up again anywhere in
    // this class, so setViewSize should run before the surface is created.
    cameraFilter.setup(viewWidth, viewHeight, frameWidth, frameHeight);
    screenFilter.setup(viewWidth, viewHeight, frameWidth, frameHeight);
    // Here the sticker is created only when it is not hidden and the feature flag is on;
    // onDrawFrame can still create it later.
    if (!stickerHidden && FeatureConfig.INSTANCE.isSecurityLockAdEnabled()) {
      initStickerFilter();
    }
  }

  private void initStickerFilter() {
    mStickerFilter = new StickerFilter(context);
    mStickerFilter.setup(viewWidth, viewHeight, frameWidth, frameHeight);
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    GLES20.glViewport(0, 0, width, height);
  }

  private void createSurfaceTexture() {
    // Releasing any earlier texture and zeroing both counters keeps the frameCount/renderedFrames
    // comparison valid for the new stream.
    if (surfaceTexture != null) {
      surfaceTexture.release();
      surfaceTexture = null;
    }
    frameCount = 0;
    renderedFrames = 0;
    surfaceTexture = new SurfaceTexture(1);
    // The buffers take the current video size, so setVideoSize should come before attachPlayer.
    surfaceTexture.setDefaultBufferSize(videoWidth, videoHeight);
    surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
      @Override
      public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // This only counts the frame; the texture is latched on the GL thread in onDrawFrame.
        frameCount++;
      }
    });
  }

  private void updateMatrix() {
    // reset matrix
    for (int i = 0; i < 16; i++) {
      transformMatrix[i] = 0;
    }
    transformMatrix[15] = 1;
    transformMatrix[10] = 1;
    transformMatrix[5] = 1;
    transformMatrix[0] = 1;

    // When the video is relatively wider than the view, x is scaled by the ratio of the two aspect
    // ratios, so the height fills and the sides overflow; only offsetX pans. For example, a
    // 1920x1080 video on a 1080x1920 view gives 1.778/0.5625 ≈ 3.16. Otherwise no scale is applied
    // and only offsetY pans. The Matrix calls post-multiply, so on a vertex the flip acts first,
    // then the pan, the rotation and the scale.
    if (((float) videoWidth / (float) videoHeight) >=
        ((float) viewWidth / (float) viewHeight)) {
      Matrix.scaleM(transformMatrix, 0,
          (float) videoWidth / (float) videoHeight /
              ((float) viewWidth / (float) viewHeight), 1, 1);
      if (videoRotation % 360 != 0) {
        Matrix.rotateM(transformMatrix, 0, -videoRotation, 0, 0, 1);
      }
      Matrix.translateM(transformMatrix, 0, offsetX, 0, 0);
    } else {
      if (videoRotation % 360 != 0) {
        Matrix.rotateM(transformMatrix, 0, -videoRotation, 0, 0, 1);
      }
      Matrix.translateM(transformMatrix, 0, 0, offsetY, 0);
    }
    // flip y
    Matrix.rotateM(transformMatrix, 0, 180, 1, 0, 0);
  }

  @Override
  public void setViewSize(int width, int height) {
    if (viewWidth != width || viewHeight != height) {
      viewWidth = width;
      viewHeight = height;
      // This is half the overflow that may be panned. With a 1080x1920 view and a 1920x1080 video,
      // maxOffsetX = (1 - 0.5625/1.778)/2 ≈ 0.342.
      maxOffsetX = (1 -
          ((float) viewWidth / (float) viewHeight) /
              ((float) videoWidth / (float) videoHeight)) / 2;
      maxOffsetY = (1 -
          ((float) viewHeight / (float) viewWidth) /
              ((float) videoHeight / (float) videoWidth)) / 2;
      updateMatrix();
    }
  }

  @Override
  public void setVideoSize(int width, int height, int rotation) {
    // A quarter-turn rotation swaps the dimensions so the stored size is the displayed one; for
    // example, 1920x1080 at 90 degrees is stored as 1080x1920.
    if (rotation % 180 != 0) {
      int tmp = width;
      //noinspection SuspiciousNameCombination
      width = height;
      //noinspection SuspiciousNameCombination
      height = tmp;
    }
    // The limits and matrix are recomputed only on a change, using the same formulas as
    // setViewSize.
    if (videoWidth != width
        || videoHeight != height
        || videoRotation != rotation
    ) {
      videoWidth = width;
      videoHeight = height;
      videoRotation = rotation;
      maxOffsetX = (1 -
          ((float) viewWidth / (float) viewHeight) /
              ((float) videoWidth / (float) videoHeight)) / 2;
      maxOffsetY = (1 -
          ((float) viewHeight / (float) viewWidth) /
              ((float) videoHeight / (float) videoWidth)) / 2;
      updateMatrix();
    }
  }

  /**
   * Only filters that have already been created are released.
   */
  public void releaseFilters() {
    if (cameraFilter != null) {
      cameraFilter.release();
    }
    if (screenFilter != null) {
      screenFilter.release();
    }
  }

  @Override
  void setOffset(float x, float y) {
    // bound
    if (x > maxOffsetX) {
      x = maxOffsetX;
    }
    if (x < -maxOffsetX) {
      x = -maxOffsetX;
    }
    if (y > maxOffsetY) {
      y = maxOffsetY;
    }
    if (y < -maxOffsetY) {
      y = -maxOffsetY;
    }
    if (offsetX != x || offsetY != y) {
      offsetX = x;
      offsetY = y;
      updateMatrix();
    }
  }

  private int downX, downY;
  private int mTouchSlop;
  private long lastTapTime = 0;
  private int mTapCount = 0;

  @Override
  public void onTouchEvent(MotionEvent event) {
    // These are raw screen coordinates, the same space the sticker's hit test uses.
    int x = (int) event.getRawX();
    int y = (int) event.getRawY();
    // The sticker sees every event first so it can track its own drag.
    if (mStickerFilter != null && FeatureConfig.INSTANCE.isSecurityLockAdEnabled()) {
      mStickerFilter.onTouchEvent(event);
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // A press on the sticker clears the tap count and is not counted as a tap.
      if (mStickerFilter != null && FeatureConfig.INSTANCE.isSecurityLockAdEnabled()
          && mStickerFilter.hitTest(event)) {
        mTapCount = 0;
        return;
      }
      // A press more than a second after the previous press starts a new count. Each release
      // within a second of its press adds one, and the second such release fires onDoubleTap. For
      // example, press at 0 ms, release at 100, press at 400 and release at 480 fires it.
      if (System.currentTimeMillis() - lastTapTime > 1000L) {
        mTapCount = 0;
      }
      lastTapTime = System.currentTimeMillis();
      LogUtils.INSTANCE.log("doubleclick", "downtime " + lastTapTime);
      downX = x;
      downY = y;
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      // Dragging past the slop clears the count and re-bases the start point, so a swipe never
      // counts as a tap.
      if (Math.abs(x - downX) > mTouchSlop || Math.abs(y - downY) > mTouchSlop) {
        lastTapTime = 0;
        LogUtils.INSTANCE.log("doubleclick", "downtime " + 0);
        mTapCount = 0;

        downX = x;
        downY = y;
      }
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      long diff = System.currentTimeMillis() - lastTapTime;
      LogUtils.INSTANCE.log("doubleclick", "diff " + diff);
      if (diff < 1000L) {
        if ((++mTapCount) == 2) {
          onDoubleTap();
          lastTapTime = 0;
          LogUtils.INSTANCE.log("doubleclick", "downtime " + 0 + " reset");
          mTapCount = 0;
        }
      }
      downX = 0;
      downY = 0;
    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
      // A cancel drops any partial double tap.
      mTapCount = 0;
      lastTapTime = 0;
      LogUtils.INSTANCE.log("doubleclick", "downtime " + 0 + " cancel");
      downX = 0;
      downY = 0;
    }
  }

  private void onDoubleTap() {
  }

  public void logEvent(float value, String name) {
  }

  @Override
  public void attachPlayer(@NonNull MediaPlayer mediaPlayer) {
    // Each attach replaces the SurfaceTexture, and the player decodes into the Surface wrapped
    // around it.
    createSurfaceTexture();
    Surface surface = new Surface(surfaceTexture);
    mediaPlayer.setSurface(surface);
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    // Nothing is drawn until a player is attached.
    if (surfaceTexture == null) {
      return;
    }
    GLES20.glClearColor(0, 0, 0, 0);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    int currentTextureId;
    // updateTexImage is called at most once per draw, and only while the latched count trails the
    // posted count.
    if (renderedFrames < frameCount) {
      surfaceTexture.updateTexImage();
      renderedFrames++;
    }
    cameraFilter.setTransformMatrix(transformMatrix);
    // The camera filter returns its output texture, which each later pass reads.
    currentTextureId = cameraFilter.draw(textureIds[0]);
    // The sticker is drawn only when it is visible, enabled and the screen is unlocked, and it is
    // built lazily on the first such frame.
    if (!stickerHidden && FeatureConfig.INSTANCE.isSecurityLockAdEnabled()
        && !ScreenUtils.isScreenLock()) {
      if (mStickerFilter == null) {
        initStickerFilter();
      }
      currentTextureId = mStickerFilter.draw(currentTextureId);
    }
    // The final pass draws the composed texture to the current framebuffer.
    screenFilter.draw(currentTextureId);
  }

  public void onPause() {
  }
}
