package unnamed

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * A 2D shape drawn with OpenGL ES 2.0 in one [color]. A subclass fills [vertexBuffer] with x, y
 * pairs (normalized device coordinates), calls [updateBuffer] after each change and issues the
 * draw call in [draw]; [matrix] transforms the vertices.
 *
 * Use: [setViewSize] when the surface size is known, [prepare] on the GL thread once a context
 * exists, [render] each frame, [release] when the context goes.
 */
abstract class GlDrawable {
    /** Floats per vertex: x and y. */
    protected val vertexSize = 2

    /**
     * Holds x, y floats; its limit must mark the used length, since vertexCount and the upload
     * both read it.
     */
    abstract var vertexBuffer: FloatBuffer

    /** Vertices between the buffer's start and its limit. */
    protected val vertexCount: Int
        get() = vertexBuffer.limit() / vertexSize

    /**
     * Sent as uMatrix at every render. While it is the identity, the vertices are already in
     * device coordinates.
     */
    protected val matrix = GlMatrix()

    var viewWidth = 0
        private set
    var viewHeight = 0
        private set

    /** red, green, blue, alpha in 0..1 */
    var color = floatArrayOf(1f, 1f, 1f, 1f)

    private var program = 0
    private var positionHandle = 0
    private var matrixHandle = 0
    private var colorHandle = 0
    private var bufferId = 0
    /**
     * Starts true, so the first render uploads the vertices.
     */
    private var bufferDirty = true

    fun setViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    /** Builds the GL objects; call on the GL thread after setViewSize. */
    fun prepare() {
        onPrepare()
    }

    protected open fun onPrepare() {
        // Frees the objects of an earlier prepare first, so a second call leaves none behind.
        release()
        program = createProgram()
        // These names must match the shader sources below; a name not active in the program gives
        // -1.
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        matrixHandle = GLES20.glGetUniformLocation(program, "uMatrix")
        colorHandle = GLES20.glGetUniformLocation(program, "uColor")
        val buffers = IntArray(1)
        GLES20.glGenBuffers(1, buffers, 0)
        bufferId = buffers[0]
        checkGlError("glGenBuffers")
        // A new buffer is empty, so the vertices must be uploaded again.
        bufferDirty = true
    }

    /** The vertices changed: they go to the GL buffer at the next render. */
    protected fun updateBuffer() {
        bufferDirty = true
    }

    /** Draws the shape; does nothing before prepare. */
    fun render() {
        // program is 0 before prepare and after release.
        if (program == 0) return
        GLES20.glUseProgram(program)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId)
        if (bufferDirty) {
            // glBufferData reads from the buffer's position, so it is rewound first.
            vertexBuffer.position(0)
            // The size is in bytes at 4 per float: 4 vertices are 8 floats, or 32 bytes. Dynamic
            // use, since the shape may change often.
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.limit() * 4, vertexBuffer, GLES20.GL_DYNAMIC_DRAW)
            bufferDirty = false
        }
        GLES20.glEnableVertexAttribArray(positionHandle)
        // Offset 0 points into the bound GL buffer, not a client array. Stride 0 means tightly
        // packed x, y pairs.
        GLES20.glVertexAttribPointer(positionHandle, vertexSize, GLES20.GL_FLOAT, false, 0, 0)
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix.values, 0)
        GLES20.glUniform4fv(colorHandle, 1, color, 0)
        // Checked before draw, so a setup error is reported under "render" and not blamed on the
        // subclass's draw call.
        checkGlError("render")
        draw()
        // Unbound after drawing, so other GL code does not inherit this drawable's attribute and
        // buffer state.
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }

    /**
     * Called with the program, buffer and uniforms bound; it issues the draw call, for example
     * glDrawArrays over vertexCount vertices.
     */
    protected abstract fun draw()

    /** Deletes the GL objects. */
    fun release() {
        // GL never names an object 0, so 0 marks none and release may safely run twice.
        if (program != 0) GLES20.glDeleteProgram(program)
        if (bufferId != 0) GLES20.glDeleteBuffers(1, intArrayOf(bufferId), 0)
        program = 0
        bufferId = 0
    }

    /** A direct buffer in native order for [size] floats. */
    protected fun floatBuffer(size: Int): FloatBuffer =
        ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

    /** Throws when GL reports an error, naming the operation [op]. */
    protected fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            // For example, GL_INVALID_OPERATION (0x502) during render gives "render: glError
            // 0x502".
            throw IllegalStateException("$op: glError 0x" + Integer.toHexString(error))
        }
    }

    private fun createProgram(): Int {
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER)
        val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER)
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        // Shaders may be deleted once linked; the program keeps them until it is itself deleted.
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(fragmentShader)
        if (status[0] != GLES20.GL_TRUE) {
            val log = GLES20.glGetProgramInfoLog(program)
            // The program is freed before throwing, so a failed link leaves no object behind.
            GLES20.glDeleteProgram(program)
            throw IllegalStateException("glLinkProgram: $log")
        }
        return program
    }

    private fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] != GLES20.GL_TRUE) {
            val log = GLES20.glGetShaderInfoLog(shader)
            // The shader is freed before throwing, so a failed compile leaves no object behind.
            GLES20.glDeleteShader(shader)
            throw IllegalStateException("glCompileShader: $log")
        }
        return shader
    }

    private companion object {
        /**
         * The uniform and attribute names here must match the lookups in onPrepare.
         */
        const val VERTEX_SHADER =
            "uniform mat4 uMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "void main() {\n" +
            "  gl_Position = uMatrix * aPosition;\n" +
            "}\n"
        const val FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform vec4 uColor;\n" +
            "void main() {\n" +
            "  gl_FragColor = uColor;\n" +
            "}\n"
    }
}
