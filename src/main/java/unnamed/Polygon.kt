/*
 * Draws a regular polygon with OpenGL ES as a triangle fan. The vertex buffer holds the center,
 * one point per side on a circle around it, then a copy of the first perimeter point to close the
 * fan. Changing radius, center or rotation rebuilds the vertices. Changing the center also
 * reapplies an aspect-ratio transform on the shared matrix, which onPrepare applies too.
 */
package unnamed

import android.graphics.PointF
import android.opengl.GLES20
import java.nio.FloatBuffer
import kotlin.math.cos
import kotlin.math.sin

open class Polygon(private val sides: Int) : GlDrawable() {
    var radius = 1f
        set(value) {
            field = value
            updateVertices()
        }
    var center: PointF
        get() = PointF(centerX, centerY)
        set(value) {
            centerX = value.x
            centerY = value.y
        }
    var centerX = 0f
        set(value) {
            field = value
            updateVertices()
            updateTransform()
        }
    var centerY = 0f
        set(value) {
            field = value
            updateVertices()
            updateTransform()
        }
    var rotation = 0f
        set(value) {
            // The remainder keeps rotation within (-360, 360); for example, 370 becomes 10.
            field = value % 360
            updateVertices()
        }

    private var translateX = 0f
    private var translateY = 0f
    private var scaleX = 1f
    private var scaleY = 1f

    final override var vertexBuffer: FloatBuffer

    init {
        if (sides < 3) throw IllegalArgumentException("Polygon should have at least 3 sides.")
        // Room for sides + 2 vertices: the center, each perimeter point, and the closing repeat; 4
        // sides gives 6.
        vertexBuffer = floatBuffer(vertexSize * (sides + 2))
        updateVertices()
    }

    private fun updateVertices() {
        with(vertexBuffer) {
            clear()
            put(centerX)
            put(centerY)
            // degrees to radians
            var angle = rotation * (Math.PI / 180).toFloat()
            // The angle step between neighbouring points; 6 sides gives 60 degrees.
            val slice = (2 * Math.PI).toFloat() / sides
            repeat(sides) {
                put(centerX + radius * cos(angle))
                put(centerY + radius * sin(angle))
                angle += slice
            }
            // Repeat the second vertices to close the polygon
            put(get(2))
            put(get(3))
            // flip sets the limit to the written end and rewinds to 0 so the data is read from the
            // start.
            flip()
            updateBuffer()
        }
    }

    private fun updateTransform() {
        // revert the previous transform
        matrix.scale(1.0f / scaleX, 1.0f / scaleY)
        matrix.translate(-translateY, -translateX)
        // scale
        if (viewWidth > viewHeight) {
            scaleX = viewHeight.toFloat() / viewWidth
            scaleY = 1.0f
            translateY = centerX * (1 - scaleX)
            translateX = 0.0f
        } else if (viewWidth < viewHeight) {
            scaleY = viewWidth.toFloat() / viewHeight
            scaleX = 1.0f
            translateX = centerY * (1 - scaleY)
            translateY = 0.0f
        } else {
            scaleX = 1.0f
            scaleY = 1.0f
            translateX = 0.0f
            translateY = 0.0f
        }
        // transform
        matrix.translate(translateY, translateX)
        matrix.scale(scaleX, scaleY)
    }

    override fun onPrepare() {
        super.onPrepare()
        updateTransform()
    }

    override fun draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, vertexCount)
        checkGlError("glDrawArrays")
    }

}
