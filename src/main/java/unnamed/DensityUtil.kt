package unnamed

/**
 * dp to px by the system display metrics; see DensityUtils.
 */
object DensityUtil {

    /**
     * Same as dp: both use the system metrics, never a context's.
     */
    @JvmStatic
    fun dp2px(dp: Number): Int = DensityUtils.dpToPx(dp)

    @JvmStatic
    fun dp(dp: Number): Int = DensityUtils.dpToPx(dp)
}
