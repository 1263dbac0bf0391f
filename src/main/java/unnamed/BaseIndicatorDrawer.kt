package unnamed

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Base of a page-indicator drawer: the options it draws from, its paint, the colour blender for
 * transitions and the widths of the selected and the other indicators.
 */
abstract class BaseIndicatorDrawer(var indicatorOptions: IndicatorOptions) {

    protected val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Nullable var, so drawers must check it before blending transition colours.
     */
    protected var argbEvaluator: ArgbEvaluator? = ArgbEvaluator()

    /** True while the indicator follows the pager's scroll progress rather than jumping. */
    var isInteractive: Boolean = true

    /**
     * Read through the options on each access, so replacing indicatorOptions takes effect on the
     * next draw.
     */
    protected val selectedWidth: Float
        get() = indicatorOptions.selectedWidth

    protected val unselectedWidth: Float
        get() = indicatorOptions.indicatorWidth

    abstract fun draw(canvas: Canvas)
}
