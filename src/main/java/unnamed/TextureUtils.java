package unnamed;

import android.opengl.GLES20;

/**
 * GL texture helpers for the wallpaper renderer's filters.
 */
public final class TextureUtils {

  private TextureUtils() {
  }

  /**
   * Generates 2D textures into ids, each with linear filtering and clamped edges, and leaves none
   * bound.
   */
  public static void generateTextures(int[] ids) {
    // Fills all of ids with new names, from offset 0.
    GLES20.glGenTextures(ids.length, ids, 0);
    for (int id : ids) {
      // Parameters apply to the bound texture, so each id is bound first.
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
    // Unbound, so later GL calls cannot change the last texture by accident.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }
}
