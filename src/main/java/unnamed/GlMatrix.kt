package unnamed

import android.opengl.Matrix

/**
 * A 4x4 transform (column-major, as OpenGL takes it) that starts as the identity; each call
 * applies one more step after the ones before.
 */
class GlMatrix {
    val values = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    fun scale(x: Float, y: Float) {
        // z stays at 1, so only x and y change.
        Matrix.scaleM(values, 0, x, y, 1f)
    }

    fun translate(x: Float, y: Float) {
        // Post-multiplied, so the latest call acts on the vertices first.
        Matrix.translateM(values, 0, x, y, 0f)
    }

    fun reset() {
        Matrix.setIdentityM(values, 0)
    }
}
