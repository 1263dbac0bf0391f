package unnamed

import android.content.Context

/**
 * dp to px with the given context's display density.
 */
fun dp(value: Number, context: Context): Int = DensityUtils.dpToPx(value, context)
