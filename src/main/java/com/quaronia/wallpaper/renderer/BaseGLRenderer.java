/*
 * Abstract base for the wallpaper's GLSurfaceView renderers: it holds the Context and a
 * sticker-hidden flag, and leaves view size, video size, offset and player attachment to
 * subclasses.
 */
package com.quaronia.wallpaper.renderer;

import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public abstract class BaseGLRenderer implements GLSurfaceView.Renderer {

  /**
   * Subclasses read this when deciding whether to build and draw the sticker overlay.
   */
  protected boolean stickerHidden;
  final Context context;

  BaseGLRenderer(@NonNull Context context) {
    this.context = context;
  }

  public abstract void setViewSize(int width, int height);

  public abstract void setVideoSize(int width, int height, int videoRotation);

  abstract void setOffset(float offsetX, float offsetY);

  public void setStickerHidden(boolean stickerHidden) {
    this.stickerHidden = stickerHidden;
  }

  /**
   * By default touches are ignored; subclasses override this to react to them.
   */
  public void onTouchEvent(MotionEvent event) {

  }

  public abstract void attachPlayer(@NonNull MediaPlayer mediaPlayer);

  @NonNull
  protected Context getContext() {
    return context;
  }
}
