package unnamed

/**
 * dp/px conversion by the system display metrics; see DensityUtils.
 */
object DisplayUtils {

    /**
     * dp2px and dpToPx are the same conversion under two names.
     */
    @JvmStatic
    fun dp2px(dp: Number): Int = DensityUtils.dpToPx(dp)

    @JvmStatic
    fun dpToPx(dp: Number): Int = DensityUtils.dpToPx(dp)

    @JvmStatic
    fun px2dp(px: Number): Int = DensityUtils.pxToDp(px)
}
