/*
 * Holds optional exposure settings: an area ratio and a visual-diagnosis flag.
 */
package unnamed

data class ViewExposureConfig @JvmOverloads constructor(
    val areaRatio: Float? = null,
    val visualDiagnosis: Boolean? = false
)
