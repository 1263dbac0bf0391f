package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;

/**
 * One pass of the wallpaper renderer: a shader program built from two raw resources (attributes
 * vPosition/vCoord, uniforms vMatrix/vTexture) that draws a texture as a full-viewport quad into
 * the framebuffer bound at draw time (the screen for the last pass).
 */
public class ShaderFilter {

  private static final String TAG = "ShaderFilter";

  protected final Context context;
  private final int vertexShaderRes;
  private final int fragmentShaderRes;

  protected int programId;
  protected int positionHandle;
  protected int texCoordHandle;
  protected int matrixHandle;
  protected int textureHandle;

  protected int viewWidth;
  protected int viewHeight;
  protected int frameWidth;
  protected int frameHeight;

  /**
   * A triangle strip over the whole viewport: bottom-left, top-left, bottom-right, top-right.
   */
  protected final FloatBuffer vertexData = floatBuffer(new float[]{
      -1, -1,
      -1, 1,
      1, -1,
      1, 1
  });

  /**
   * Texture coordinates matching vertexData corner for corner (GL's origin is bottom-left).
   */
  protected final FloatBuffer texCoordData = floatBuffer(new float[]{
      0, 0,
      0, 1,
      1, 0,
      1, 1
  });

  public ShaderFilter(Context context, int vertexShaderRes, int fragmentShaderRes) {
    this.context = context;
    this.vertexShaderRes = vertexShaderRes;
    this.fragmentShaderRes = fragmentShaderRes;
  }

  /**
   * Runs on the GL thread: keeps the sizes and builds the program.
   */
  public void setup(int width, int height, int frameWidth, int frameHeight) {
    this.viewWidth = width;
    this.viewHeight = height;
    this.frameWidth = frameWidth;
    this.frameHeight = frameHeight;
    // Throws IllegalStateException if a resource cannot be read or a shader fails to compile or
    // link.
    programId = createProgram(readRaw(vertexShaderRes), readRaw(fragmentShaderRes));
    // A name the shaders do not declare, or one compiled away, gives -1.
    positionHandle = GLES20.glGetAttribLocation(programId, "vPosition");
    texCoordHandle = GLES20.glGetAttribLocation(programId, "vCoord");
    matrixHandle = GLES20.glGetUniformLocation(programId, "vMatrix");
    textureHandle = GLES20.glGetUniformLocation(programId, "vTexture");
    onInit();
  }

  /**
   * Called at the end of setup, once the program and its handles exist.
   */
  protected void onInit() {
  }

  /**
   * Draws textureId (a 2D texture) over the viewport into the bound framebuffer and returns the
   * same id.
   */
  public int draw(int textureId) {
    // With no size yet, the viewport set before stays in effect.
    if (viewWidth > 0 && viewHeight > 0) {
      GLES20.glViewport(0, 0, viewWidth, viewHeight);
    }
    GLES20.glUseProgram(programId);

    // glVertexAttribPointer reads from the buffer's current position, so it is rewound first.
    vertexData.position(0);
    // Two floats per vertex, tightly packed (stride 0).
    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexData);
    GLES20.glEnableVertexAttribArray(positionHandle);

    texCoordData.position(0);
    GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordData);
    GLES20.glEnableVertexAttribArray(texCoordHandle);

    // Unit 0 here matches the 0 given to the vTexture sampler below.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GLES20.glUniform1i(textureHandle, 0);

    // Four vertices as a strip make two triangles covering the quad.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    // Disabling and unbinding leave no state for the next pass to inherit.
    GLES20.glDisableVertexAttribArray(positionHandle);
    GLES20.glDisableVertexAttribArray(texCoordHandle);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    return textureId;
  }

  /**
   * Touches reach only the passes that react to them.
   */
  public void onTouchEvent(MotionEvent event) {
  }

  public void release() {
    // Zeroing programId makes a second release do nothing.
    if (programId != 0) {
      GLES20.glDeleteProgram(programId);
      programId = 0;
    }
  }

  private String readRaw(int resId) {
    try (InputStream in = context.getResources().openRawResource(resId)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int n;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      return new String(out.toByteArray(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new IllegalStateException("cannot read shader resource " + resId, e);
    }
  }

  private static int compileShader(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] status = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
    if (status[0] == 0) {
      String log = GLES20.glGetShaderInfoLog(shader);
      // The failed shader is deleted before throwing, and its info log goes into the message.
      GLES20.glDeleteShader(shader);
      throw new IllegalStateException("shader compile failed: " + log);
    }
    return shader;
  }

  private static int createProgram(String vertexSource, String fragmentSource) {
    int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
    int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
    int program = GLES20.glCreateProgram();
    GLES20.glAttachShader(program, vertexShader);
    GLES20.glAttachShader(program, fragmentShader);
    GLES20.glLinkProgram(program);
    // The program keeps the compiled shaders; the shader objects themselves are no longer needed.
    GLES20.glDeleteShader(vertexShader);
    GLES20.glDeleteShader(fragmentShader);
    int[] status = new int[1];
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
    if (status[0] == 0) {
      String log = GLES20.glGetProgramInfoLog(program);
      GLES20.glDeleteProgram(program);
      LogUtils.INSTANCE.warn(TAG, "program link failed: " + log);
      throw new IllegalStateException("program link failed: " + log);
    }
    return program;
  }

  private static FloatBuffer floatBuffer(float[] values) {
    // Direct and in native order so GL can read it outside the Java heap; 4 bytes per float.
    FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
        .order(ByteOrder.nativeOrder()).asFloatBuffer();
    // Rewound so the first draw reads from the start.
    buffer.put(values).position(0);
    return buffer;
  }
}
