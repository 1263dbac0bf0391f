/*
 * Copies the incoming frame into its own framebuffer, blends a draggable icon bitmap over it at
 * mPosition and returns the composited texture. setup uploads the bitmap as a GL texture and
 * places the icon at the right edge, 60% of the way down. onTouchEvent, fed raw screen coordinates
 * by the renderer, drags the icon within an 8-pixel margin. It treats a short tap as a request to
 * open a splash activity or the launcher, and on release slides the icon toward a screen edge with
 * an animator. While that animation runs, hitTest rejects touches.
 */
package com.quaronia.wallpaper.renderer.filter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quaronia.wallpaper.R;

import unnamed.AdConfig2;
import unnamed.FramebufferFilter;
import unnamed.LogUtils;
import unnamed.TextureUtils;

public class StickerFilter extends FramebufferFilter {

  private final Bitmap mIcon;
  private static final String TAG = "StickerFilter";
  /**
   * This is the icon's top-left in pixels; the touch code moves it, and both draws use it as the
   * viewport origin.
   */
  private Point mPosition = new Point(500, 500);
  private int mLastDownX = 0;
  private int mLastDownY = 0;
  private boolean isTouch;
  private int mMargin = 8;
  /**
   * Set at the press and zeroed once the finger passes the slop, so a drag never passes the 250 ms
   * tap check.
   */
  private long lastDownTime;
  /**
   * Limits launches to one per second.
   */
  private long lastClickTime;
  /**
   * True from the animator's start until its end; hitTest reports no hit during that time.
   */
  private boolean isAnimating = false;
  private int[] textureIds;
  private int mTouchSlop;
  private ValueAnimator mAnimator;

  public StickerFilter(Context context) {
    super(context, R.raw.screen_vert, R.raw.screen_frag);
    mIcon = BitmapFactory.decodeResource(context.getResources(),
        R.mipmap.ic_nice_wallpaper_float_ball);
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    mTouchSlop = configuration.getScaledTouchSlop();
  }

  private void snapToEdge(int x) {
    int i = mIcon.getWidth();
    int screenWidth = ScreenUtils.getScreenWidth();
    // x is clamped to the view, and a position already flush with a screen edge is left alone.
    // Otherwise the icon slides to the edge on its side of the screen's midpoint. For example,
    // with a 1080-pixel screen and a 120-pixel icon, x=400 goes to 0 and x=700 goes to 960.
    if (x > viewWidth - i) {
      x = viewWidth - i;
    }
    if (x < i) {
      x = 0;
    }
    int targetX;
    if (x == screenWidth - i || x == 0) {
      return;
    }
    if (x < screenWidth / 2) {
      targetX = 0;
    } else {
      targetX = screenWidth - i;
    }
    animateTo(x, targetX);
  }

  private void animateTo(int from, int to) {
    isAnimating = true;
    // One animator is built lazily and retargeted on later calls. Its listener writes mPosition.x
    // on each frame and clears isAnimating at the end.
    if (mAnimator == null) {
      mAnimator = ValueAnimator.ofInt(from, to);
      mAnimator.addUpdateListener(this::applyAnimatedX);
      mAnimator.setDuration(500L);
      mAnimator.addListener(new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
          isAnimating = false;
        }
      });
    } else {
      mAnimator.setIntValues(from, to);
    }
    mAnimator.start();
  }

  private void launchSplashOrLauncher() {
    // Until the recorder reports that an ad was shown, this opens the splash activity in this
    // package through an explicit-component VIEW intent; after that it opens the launcher.
    if (!AdConfig2.SplashPrefsRecorder.isAdShown()) {
      Uri uri = Uri.parse("nicesplash://nice:8000/launchAd");
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.setComponent(
          new ComponentName(context.getPackageName(),
              "com.quaronia.finevideo.module.splashad.SplashAdActivity"));
      ActivityUtils.startActivity(intent);
    } else {
      ActivityUtils.startLauncherActivity();
    }
  }

  @Override
  public void setup(int width, int height, int frameWidth, int frameHeight) {
    super.setup(width, height, frameWidth, frameHeight);
    // The icon's texture id is kept separate from the framebuffer's own textures.
    int[] textureIds = this.textureIds = new int[1];
    TextureUtils.generateTextures(textureIds);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mIcon, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    // The icon starts flush right with no margin, 60% of the way down; for example, 1080x1920 with
    // a 120-pixel icon gives (960, 1152).
    mPosition.x = width - mIcon.getWidth();
    mPosition.y = (int) (height * 0.6F);
  }

  @Override
  public int draw(int textureId) {
    // 准备好的FBO
    GLES20.glViewport(0, 0, viewWidth, viewHeight);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0]);
    GLES20.glUseProgram(programId);

    vertexData.position(0);
    // 使索引可用
    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexData);
    GLES20.glEnableVertexAttribArray(positionHandle);

    texCoordData.position(0);
    GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordData);
    GLES20.glEnableVertexAttribArray(texCoordHandle);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GLES20.glUniform1i(textureHandle, 0);

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    // The icon is drawn after the copy into the same FBO, so it lands on top.
    drawIcon();
    return outputTextureIds[0];
  }

  private void drawIcon() {
    GLES20.glEnable(GLES20.GL_BLEND);
    // Source-over blending for premultiplied colors, the form in which Android Bitmap pixels are
    // held.
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    // Restricting the viewport to the icon's rectangle maps the full-screen strip onto just that
    // area, at the bitmap's native size.
    GLES20.glViewport(mPosition.x, mPosition.y, mIcon.getWidth(), mIcon.getHeight());
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0]);
    GLES20.glUseProgram(programId);

    vertexData.position(0);
    // 使索引可用
    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexData);
    GLES20.glEnableVertexAttribArray(positionHandle);

    texCoordData.position(0);
    GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordData);
    GLES20.glEnableVertexAttribArray(texCoordHandle);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
    GLES20.glUniform1i(textureHandle, 0);

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    // Blending is turned off so later passes draw opaquely.
    GLES20.glDisable(GLES20.GL_BLEND);
  }

  @Override
  public void onTouchEvent(MotionEvent event) {
    // Events outside the icon are ignored here.
    if (!hitTest(event)) {
      return;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (hitTest(event)) {
          isTouch = true;
          lastDownTime = System.currentTimeMillis();
          mLastDownX = (int) event.getRawX();
          mLastDownY = (int) event.getRawY();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (isTouch) {
          int rawX = (int) event.getRawX();
          int rawY = (int) event.getRawY();
          // Passing the slop zeroes lastDownTime, which turns the release into a drag rather than
          // a tap.
          if (Math.abs((rawX - mLastDownX)) > mTouchSlop
              || Math.abs((rawY - mLastDownY)) > mTouchSlop) {
            lastDownTime = 0;
          }
          if (Math.abs((rawY - mLastDownY)) > mTouchSlop) {
            lastDownTime = 0;
          }
          // The icon moves by the delta since the previous event and is then clamped to stay
          // mMargin pixels inside the view on every side.
          int newX = mPosition.x += (rawX - mLastDownX);
          mPosition.y += (rawY - mLastDownY);
          if (newX < mMargin) {
            mPosition.x = mMargin;
          }
          if (mPosition.x > viewWidth - mIcon.getWidth() - mMargin) {
            mPosition.x = viewWidth - mIcon.getWidth() - mMargin;
          }
          if (mPosition.y < mMargin) {
            mPosition.y = mMargin;
          }
          if (mPosition.y > viewHeight - mIcon.getHeight() - mMargin) {
            mPosition.y = viewHeight - mIcon.getHeight() - mMargin;
          }
          mLastDownY = rawY;
          mLastDownX = rawX;
        }
        break;
      case MotionEvent.ACTION_UP:
        // A tap needs the press to be less than 250 ms before the release and no launch in the
        // last second. For example, a release 180 ms after an unmoved press launches, but one at
        // 300 ms does not.
        if (System.currentTimeMillis() - lastClickTime > 1000L && isTouch) {
          if (System.currentTimeMillis() - lastDownTime < 250L) {
            lastClickTime = System.currentTimeMillis();
            launchSplashOrLauncher();
          }
        }
        // Passes the icon's current x.
        snapToEdge(mPosition.x);
        isTouch = false;
        mLastDownX = 0;
        mLastDownY = 0;
        LogUtils.INSTANCE.log(TAG, "mLastPosition.x = " + mPosition.x
            + "mLastPosition.y = " + mPosition.y);
        break;
      case MotionEvent.ACTION_CANCEL:
        isTouch = false;
        mLastDownX = 0;
        mLastDownY = 0;
        break;
    }
  }

  @Override
  public void release() {
    super.release();
    // The bitmap is recycled after the GL objects are released, so this filter cannot be set up
    // again.
    mIcon.recycle();
  }

  public boolean hitTest(MotionEvent event) {
    if (isAnimating) {
      return false;
    }
    int rawX = (int) event.getRawX();
    int rawY = (int) event.getRawY();
    // The bounds on the icon's rectangle are inclusive and in raw screen coordinates.
    return rawY >= mPosition.y
        && rawY <= mPosition.y + mIcon.getHeight()
        && rawX >= mPosition.x
        && rawX <= mPosition.x + mIcon.getWidth();
  }

  private void applyAnimatedX(ValueAnimator valueAnimator) {
    // Only x animates; y stays where the drag left it.
    mPosition.x = (int) valueAnimator.getAnimatedValue();
  }
}
