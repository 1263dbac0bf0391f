/*
 * Draws the video's external OES texture through a 4x4 transform into its own framebuffer and
 * returns that framebuffer's output texture, so the external frame becomes an ordinary texture for
 * later passes. The program, handles, vertex data and framebuffer come from FramebufferFilter.
 * setTransformMatrix must be called before draw, because draw uploads the matrix every time.
 */
package com.quaronia.wallpaper.renderer.filter;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.quaronia.wallpaper.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import unnamed.FramebufferFilter;

public class CameraFilter extends FramebufferFilter {
  protected float[] transformMatrix;
  private final IntBuffer indexBuffer = ByteBuffer.allocateDirect(24)
      .order(ByteOrder.nativeOrder()).asIntBuffer();

  {
    indexBuffer.put(new int[]{0, 1, 2, 3, 2, 1}).position(0);
  }

  private final int[] framebufferIds = new int[1];
  private final int[] vertexBufferIds = new int[3];
  private final FloatBuffer positionBuffer = ByteBuffer.allocateDirect(32)
      .order(ByteOrder.nativeOrder()).asFloatBuffer();

  {
    float[] positions = {
        -1, -1,
        -1, 1,
        1, -1,
        1, 1
    };
    positionBuffer.put(positions).position(0);
  }

  private final FloatBuffer texCoordBuffer = ByteBuffer.allocateDirect(32)
      .order(ByteOrder.nativeOrder()).asFloatBuffer();

  {
    float[] texCoords = {
        0, 1,
        0, 0,
        1, 1,
        1, 0
    };
    texCoordBuffer.put(texCoords).position(0);
  }

  public CameraFilter(Context context) {
    super(context, R.raw.camera_vertex, R.raw.camera_frag);
  }

  @Override
  protected void onInit() {

  }

  /**
   * Binding the FBO first makes the strip render into outputTextureIds[0] rather than to the
   * screen.
   */
  @Override
  public int draw(int textureId) {
    // 准备好的FBO
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0]);
    GLES20.glUseProgram(programId);
    GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
        GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
        GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
        GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
        GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

    vertexData.position(0);
    // 使索引可用
    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexData);
    GLES20.glEnableVertexAttribArray(positionHandle);

    texCoordData.position(0);
    GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordData);
    GLES20.glEnableVertexAttribArray(texCoordHandle);

    // The matrix is not transposed, because android.opengl.Matrix arrays are column-major, as GL
    // expects.
    GLES20.glUniformMatrix4fv(matrixHandle, 1, false, transformMatrix, 0);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
    GLES20.glUniform1i(textureHandle, 0);

    // Four vertices drawn as a triangle strip cover the whole quad.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    // Unbinding restores the default framebuffer and clears the external texture binding, so the
    // next pass starts from a known state.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    GLES30.glBindVertexArray(0);
    return outputTextureIds[0];
  }

  public void setTransformMatrix(float[] transformMatrix) {
    // This keeps the caller's array, not a copy, so edits to it appear in the next draw.
    this.transformMatrix = transformMatrix;
  }
}
