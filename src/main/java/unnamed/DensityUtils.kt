/*
 * Converts between dp and px by multiplying or dividing by the display density and rounding with
 * roundToInt. The alias names all route to dpToPx.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp/px conversion, rounded to the nearest pixel. Without a context the system display metrics
 * are used.
 */
object DensityUtils {

    /**
     * A null context falls back to the density of the system resources.
     */
    private fun density(context: Context?): Float =
        (context?.resources ?: Resources.getSystem()).displayMetrics.density

    /**
     * At density 3.0, 16dp gives 48px. At 1.5, 15dp gives 22.5, which roundToInt rounds up to 23.
     */
    @JvmStatic
    @JvmOverloads
    fun dpToPx(dp: Number, context: Context? = null): Int = (dp.toFloat() * density(context)).roundToInt()

    @JvmStatic
    @JvmOverloads
    fun dp2px(dp: Number, context: Context? = null): Int = dpToPx(dp, context)

    /**
     * This one has no default, so Java callers must pass the context, though null is allowed.
     */
    @JvmStatic
    fun dp2Px(dp: Number, context: Context?): Int = dpToPx(dp, context)

    @JvmStatic
    @JvmOverloads
    fun dp(dp: Number, context: Context? = null): Int = dpToPx(dp, context)

    /**
     * At density 3.0, 50px gives 16.67, which rounds to 17dp; converting back gives 51px, so round
     * trips can drift.
     */
    @JvmStatic
    @JvmOverloads
    fun pxToDp(px: Number, context: Context? = null): Int = (px.toFloat() / density(context)).roundToInt()
}
