/*
 * Works out rounded-rect geometry and colors for a row of page indicator dots from
 * indicatorOptions, using slideMode, the current position and the swipe progress. draw() picks the
 * path. Each helper sets paint.color and the shared indicatorRect, then calls drawRoundRect, which
 * here only forwards to the empty drawExtra hook. A subclass must therefore read indicatorRect and
 * paint at that point, before the next set call overwrites them.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.RectF

/**
 * 幻灯页
 *
 */
open class SlideIndicatorDrawer(
        indicatorOptions: IndicatorOptions
) : BaseIndicatorDrawer(indicatorOptions) {

    /**
     * Every set call uses top 0 and bottom radius, so only the left and right edges vary between
     * styles.
     */
    var indicatorRect = RectF()

    private fun drawStyle(canvas: Canvas) {
        paint.color = indicatorOptions.selectedColor
        // Modes 3, 5 and 2 go to drawWorm, drawScale and drawSlide. Any other mode draws nothing
        // over the unselected dots.
        when (indicatorOptions.slideMode) {
            3 -> drawWorm(canvas)
            5 -> drawScale(canvas)
            2 -> drawSlide(canvas)
            else -> {
            }
        }
    }

    private fun drawWorm(canvas: Canvas) {
        val radius = indicatorOptions.radius
        val progress = indicatorOptions.progress
        val selectedPosition = indicatorOptions.currentPosition
        val distance = indicatorOptions.spacing + indicatorOptions.indicatorWidth
        val coordinateOfLeft = WormCalculator.calculateOffset(indicatorOptions, selectedWidth, selectedPosition)
        // The left-edge term 2*distance*(progress-0.5) is negative below progress 0.5, while the
        // right-edge term 2*distance*progress reaches distance at 0.5. For example, spacing 10 and
        // indicatorWidth 20 give distance 30, and progress 0.25 makes the two terms -15 and 15.
        val left = coordinateOfLeft + MathHelper.clampMin(2 * distance * (progress - 0.5f), min = 0f)
        val right = (coordinateOfLeft + MathHelper.clampMax(2 * distance * progress, max = distance)
                + indicatorOptions.indicatorWidth / 2)

        indicatorRect.set(left - indicatorOptions.indicatorWidth / 2, 0f, right, radius)
        drawRoundRect(canvas, radius, radius)
    }

    private fun drawScale(canvas: Canvas) {
        val selectedPosition = indicatorOptions.currentPosition
        val progress = indicatorOptions.progress
        val left = selectedPosition * unselectedWidth + selectedPosition * indicatorOptions.spacing
        val right = left + unselectedWidth
        // The current dot fades from selectedColor to unselectedColor as progress rises, and it is
        // skipped once progress reaches 0.99.
        if (progress < 0.99) {
            paint.color = argbEvaluator?.evaluate(progress, indicatorOptions.selectedColor, indicatorOptions.unselectedColor) as Int
            indicatorRect.set(left, 0F, right, indicatorOptions.radius)
            drawRoundRect(canvas, indicatorOptions.radius, indicatorOptions.radius)
        }

        var nextLeft = left + indicatorOptions.spacing + indicatorOptions.indicatorWidth
        // On the last page, the incoming dot wraps to the first slot at x 0.
        if (selectedPosition == indicatorOptions.count - 1) {
            nextLeft = 0F
        }
        var nextRight = nextLeft + unselectedWidth
        // The incoming dot uses 1 - progress, so it gains the selected color as the current dot
        // loses it.
        paint.color = argbEvaluator?.evaluate(1 - progress,
                indicatorOptions.selectedColor, indicatorOptions.unselectedColor) as Int
        indicatorRect.set(nextLeft, 0F, nextRight, indicatorOptions.radius)
        drawRoundRect(canvas, indicatorOptions.radius, indicatorOptions.radius)
    }

    private fun drawUnselected(canvas: Canvas, count: Int) {
        for (x in 0 until count) {
            paint.color = indicatorOptions.unselectedColor
            // Each dot is right-aligned in a slot selectedWidth wide. With selectedWidth 30,
            // unselectedWidth 20 and spacing 10, dot 1 spans 50 to 70.
            val offset = x * selectedWidth + x * indicatorOptions.spacing + (selectedWidth - unselectedWidth)
            indicatorRect.set(offset, 0F, offset + unselectedWidth, indicatorOptions.radius)
            drawRoundRect(canvas, indicatorOptions.radius, indicatorOptions.radius)
        }
    }

    private fun drawFill(canvas: Canvas, x: Int) {
        val selectedColor = indicatorOptions.selectedColor
        val spacing = indicatorOptions.spacing
        val radius = indicatorOptions.radius
        val selectedPosition = indicatorOptions.currentPosition
        val indicatorWidth = indicatorOptions.indicatorWidth
        val selectedWidth = indicatorOptions.selectedWidth

        // Dots before the current one keep their rest width. On the last page they shift right by
        // the width difference times progress, while the first dot grows from x 0.
        if (x < selectedPosition) {
            paint.color = indicatorOptions.unselectedColor
            val offset: Float = if (selectedPosition == indicatorOptions.count - 1) {
                x * indicatorWidth + x * spacing + (selectedWidth - indicatorWidth) * indicatorOptions.progress
            } else {
                x * indicatorWidth + x * spacing
            }
            indicatorRect.set(offset, 0F, offset + indicatorWidth, radius)
            drawRoundRect(canvas, radius, radius)
        } else if (x == selectedPosition) {
            paint.color = selectedColor
            val progress = indicatorOptions.progress
            // On the last page, the current dot shrinks from its left edge while its right edge
            // stays at the end of the row.
            if (selectedPosition == indicatorOptions.count - 1) {
                paint.color = argbEvaluator?.evaluate(progress, selectedColor,
                        indicatorOptions.unselectedColor) as Int
                val offset = (indicatorOptions.count - 1) * (indicatorWidth + spacing) + selectedWidth
                indicatorRect.set(
                        offset - selectedWidth + (selectedWidth - indicatorWidth) * progress,
                        0F,
                        offset,
                        radius
                )
                drawRoundRect(canvas, radius, radius)
            } else {
                // On other pages, the current dot shrinks from selectedWidth toward
                // indicatorWidth, and it is not drawn once progress reaches 1.
                if (progress < 1) {
                    paint.color = argbEvaluator?.evaluate(progress, selectedColor,
                            indicatorOptions.unselectedColor) as Int
                    val offset = x * indicatorWidth + x * spacing
                    indicatorRect.set(offset, 0F, offset + indicatorWidth + (selectedWidth - indicatorWidth) * (1 - progress), radius)
                    drawRoundRect(canvas, radius, radius)
                }
            }

            if (selectedPosition == indicatorOptions.count - 1) {
                if (progress > 0) {
                    paint.color = argbEvaluator?.evaluate(1 - progress, selectedColor,
                            indicatorOptions.unselectedColor) as Int
                    val offset = 0F
                    indicatorRect.set(offset, 0F, offset + indicatorWidth + ((selectedWidth - indicatorWidth) * progress), radius)
                    drawRoundRect(canvas, radius, radius)
                }
            } else {
                // The next dot grows leftward from a fixed right edge. With indicatorWidth 20,
                // selectedWidth 40, spacing 10, position 1 and progress 0.5, the right edge is 100
                // and the left edge is 70.
                if (progress > 0) {
                    paint.color = argbEvaluator?.evaluate(1 - progress, selectedColor,
                            indicatorOptions.unselectedColor) as Int
                    val offset = x * indicatorWidth + x * spacing + indicatorWidth + (spacing + selectedWidth)
                    indicatorRect.set(offset - indicatorWidth - (selectedWidth - indicatorWidth) * progress,
                            0F, offset, radius)
                    drawRoundRect(canvas, radius, radius)
                }
            }
        } else if (selectedPosition + 1 != x || indicatorOptions.progress == 0F) {
            // 其余未选中的指示点
            paint.color = indicatorOptions.unselectedColor
            // The remaining dots sit in right-aligned selectedWidth slots. The dot after the
            // current one is skipped while progress is non-zero, because the branch above already
            // draws it.
            val offset = x * unselectedWidth + x * spacing + (selectedWidth - unselectedWidth)
            indicatorRect.set(offset, 0f, offset + unselectedWidth, radius)
            drawRoundRect(canvas, radius, radius)
        }
    }

    private fun drawSimple(canvas: Canvas, count: Int) {
        var offset = 0F
        for (position in 0 until count) {

            // The selected dot is wider, so offset adds up the actual widths and pushes every
            // later dot to the right.
            val width = if (position == indicatorOptions.currentPosition) selectedWidth else unselectedWidth
            paint.color = if (position == indicatorOptions.currentPosition) indicatorOptions.selectedColor else indicatorOptions.unselectedColor

            indicatorRect.set(offset, 0F, offset + width, indicatorOptions.radius)
            drawRoundRect(canvas, indicatorOptions.radius, indicatorOptions.radius)
            offset += width + indicatorOptions.spacing
        }
    }

    private fun drawSlide(canvas: Canvas) {
        val x = indicatorOptions.currentPosition
        val spaceOffset = indicatorOptions.spacing
        val radius = indicatorOptions.radius

        // The selected rect moves one full slot as progress goes from 0 to 1. With selectedWidth
        // 20, spacing 10, position 2 and progress 0.5, left is 75 and right is 95.
        val left = (x * selectedWidth + x * spaceOffset + (selectedWidth + spaceOffset) * indicatorOptions.progress)
        val right = (left + selectedWidth)

        indicatorRect.set(left, 0F, right, radius)
        drawRoundRect(canvas, radius, radius)
    }

    override fun draw(canvas: Canvas) {
        val count = indicatorOptions.count
        // Nothing is drawn for zero dots, or for a single dot unless showSingle is set.
        if (count > 1 || (indicatorOptions.showSingle && count == 1)) {
            // When interactive with a non-zero mode, all unselected dots are drawn first and the
            // moving selected shape goes over them. Otherwise mode 4 draws a fill for each
            // position, and any other mode draws a static row.
            if (isInteractive && indicatorOptions.slideMode != 0) {
                drawUnselected(canvas, count)
                drawStyle(canvas)
            } else {
                if (indicatorOptions.slideMode == 4) {
                    for (position in 0 until count) {
                        drawFill(canvas, position)
                    }
                } else {
                    drawSimple(canvas, count)
                }
            }
        }
    }

    protected open fun drawExtra(canvas: Canvas) {}


    /**
     * Only calls drawExtra; a subclass overrides this or drawExtra to paint indicatorRect with
     * paint.
     */
    protected open fun drawRoundRect(canvas: Canvas, rx: Float, ry: Float) {
        drawExtra(canvas)
    }
}
