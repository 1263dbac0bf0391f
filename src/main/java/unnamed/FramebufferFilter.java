package unnamed;

import android.content.Context;
import android.opengl.GLES20;

/**
 * A pass that draws into its own framebuffer: setup makes a view-sized output texture attached to
 * an FBO, and draw returns that texture for the next pass.
 */
public class FramebufferFilter extends ShaderFilter {

  protected final int[] fboIds = new int[1];
  protected final int[] outputTextureIds = new int[1];

  public FramebufferFilter(Context context, int vertexShaderRes, int fragmentShaderRes) {
    super(context, vertexShaderRes, fragmentShaderRes);
  }

  @Override
  public void setup(int width, int height, int frameWidth, int frameHeight) {
    super.setup(width, height, frameWidth, frameHeight);
    // Frees the previous FBO and texture, so setup on each resize leaks no GL objects.
    releaseFramebuffer();
    TextureUtils.generateTextures(outputTextureIds);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTextureIds[0]);
    // null allocates storage without uploading pixels: 1080 x 1920 RGBA takes 8,294,400 bytes.
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    GLES20.glGenFramebuffers(1, fboIds, 0);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0]);
    // Everything drawn while this FBO is bound lands in the output texture.
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
        GLES20.GL_TEXTURE_2D, outputTextureIds[0], 0);
    // Unbound so other drawing goes to the default framebuffer until draw binds this one.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  /**
   * Draws the input into this pass's framebuffer and returns the output texture.
   */
  @Override
  public int draw(int textureId) {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0]);
    super.draw(textureId);
    // Rebinds the default framebuffer (0), not whichever was bound before draw.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    return outputTextureIds[0];
  }

  @Override
  public void release() {
    releaseFramebuffer();
    super.release();
  }

  private void releaseFramebuffer() {
    // 0 means none exists; resetting the names makes a second release do nothing.
    if (fboIds[0] != 0) {
      GLES20.glDeleteFramebuffers(1, fboIds, 0);
      fboIds[0] = 0;
    }
    if (outputTextureIds[0] != 0) {
      GLES20.glDeleteTextures(1, outputTextureIds, 0);
      outputTextureIds[0] = 0;
    }
  }
}
