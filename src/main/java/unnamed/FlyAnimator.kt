/*
 * Animates a temporary ImageView that flies along a quadratic Bezier curve from startView's
 * on-screen position to a target point inside layout, while resizing it from startView's size to
 * the requested end size. startFly computes the points, adds the view to layout and drives a
 * ValueAnimator whose updates go through updateFrame. When the animation ends, the view is removed
 * and the stored listener is notified. The listener is read only at that moment, so setListener
 * works whenever it is called before the animation finishes.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quaronia.finevideo.utils.ArithHelper

class FlyAnimator(
    private val layout: ViewGroup,
    private val startView: View
) {
    private var listener: AnimationEndListener? = null

    /**
     * Quadratic Bezier: B(t) = (1-t)²·start + 2t(1-t)·control + t²·end; at fraction 0.5 the result
     * is 0.25·start + 0.5·control + 0.25·end.
     */
    inner class BezierEvaluator(
        private val controllPoint: PointF
    ) : TypeEvaluator<PointF> {
        override fun evaluate(fraction: Float, startValue: PointF, endValue: PointF): PointF {
            return PointF().apply {
                x = (1 - fraction) * (1 - fraction) * startValue.x +
                        2 * fraction * (1 - fraction) * controllPoint.x +
                        fraction * fraction * endValue.x
                y = (1 - fraction) * (1 - fraction) * startValue.y +
                        2 * fraction * (1 - fraction) * controllPoint.y +
                        fraction * fraction * endValue.y
            }
        }
    }

    private fun updateFrame(
        startWidth: Int,
        widthOffset: Int,
        startHeight: Int,
        heightOffset: Int,
        imageView: ImageView,
        animator: ValueAnimator
    ) {
        // Size progress comes from elapsed play time over duration, not from the interpolated
        // fraction that drives the position. For example, a width going from 100 to 40 (offset
        // -60) is 70 at progress 0.5.
        val precent = ArithHelper.div(animator.currentPlayTime, animator.duration)
        val lp = imageView.layoutParams
        // toInt truncates toward zero, so sizes may lag by up to one pixel.
        lp.width = (startWidth + widthOffset * precent).toInt()
        lp.height = (startHeight + heightOffset * precent).toInt()
        imageView.layoutParams = lp

        val pos = animator.animatedValue as PointF
        imageView.x = pos.x
        imageView.y = pos.y

        // Visibility is written only when it differs, which avoids a redundant call on every
        // frame.
        if (imageView.visibility != View.VISIBLE) {
            imageView.visibility = View.VISIBLE
        }
    }

    fun startFly(
        context: Context,
        animationTime: Long,
        imageDrawable: Drawable,
        endWidth: Int,
        endHeight: Int,
        endPointX: Float,
        endPointY: Float
    ): Boolean {
        // 1. 获取起始点和结束点坐标
        val startWidth = startView.width
        val startHeight = startView.height
        val widthOffset = endWidth - startWidth
        val heigthOffset = endHeight - startHeight

        val frameLayout = IntArray(2)
        val location = IntArray(2)

        // Both positions are window coordinates; only the vertical axis is made relative to layout
        // by subtracting layout's window y, while x keeps the window value.
        layout.getLocationInWindow(frameLayout)
        startView.getLocationInWindow(location)

        val startPoint = PointF().apply {
            x = location[0].toFloat()
            y = (location[1] - frameLayout[1]).toFloat()
        }

        val endPoint = PointF().apply {
            x = endPointX + (endWidth - endWidth) / 2.toFloat()
            // endPointY is treated as a window coordinate and moved into layout's vertical frame,
            // the same way as the start point.
            y = endPointY - frameLayout[1]
        }

        // 2. 设置贝塞尔曲线控制点
        val controlPoint = PointF().apply {
            // With the control point at the end's x and the start's y, the view first moves mainly
            // horizontally and then bends into a mainly vertical approach.
            x = endPoint.x
            y = startPoint.y
        }

        // 3. 动态添加ImageView并设置初始位置
        ImageView(context).apply {
            // The view is added before the animator starts; its size is taken from the layout
            // params that updateFrame rewrites on each frame.
            layout.addView(this)
            setImageDrawable(imageDrawable)
            x = startPoint.x
            y = startPoint.y
        }.also {
            // 4. 创建属性动画
            val valueAnimator = ValueAnimator.ofObject(
                BezierEvaluator(controlPoint),
                startPoint,
                endPoint
            )

            // 5.管理帧
            valueAnimator.addUpdateListener { animat ->
                updateFrame(
                    startWidth,
                    widthOffset,
                    startHeight,
                    heigthOffset,
                    it,
                    animat
                )
            }

            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The temporary view is removed before the listener runs, so the callback sees
                    // a layout without it.
                    layout.removeView(it)
                    listener?.onAnimationEnd()
                }
            })


            with(valueAnimator) {
                duration = animationTime
                start()
            }
        }
        // The result is unconditionally true.
        return true
    }

    fun setListener(listener: AnimationEndListener) {
        this.listener = listener
    }

    interface AnimationEndListener{
        fun onAnimationEnd()
    }
}
