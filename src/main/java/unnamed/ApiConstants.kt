/*
 * Holds constant strings for calls to the visual API host: API version strings, style action names
 * grouped under Versions.Style, and header values for form-encoded and JSON bodies.
 */
package unnamed

object ApiConstants {

    const val VISUAL_HOST = "visual.volcengineapi.com"
    object Versions {
        const val VERSION_2020_08_26 = "2020-08-26"
        const val VERSION_2022_08_31 = "2022-08-31"

        object Style {
            const val ALL_AGE_GENERATION = "AllAgeGeneration" //全年龄写真
            const val CONVERT_PHOTO = "ConvertPhoto"
            const val JP_CARTOON = "JPCartoon" // 日漫
            const val IMAGE_ANIMATION = "ImageAnimation" // 风格动画
            const val HAIR_STYLE = "HairStyle" // 一键换发型
            const val FACE_PRETTY = "FacePretty" // 一键美颜
        }
    }

    /**
     * Both content types declare a UTF-8 charset.
     */
    const val FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=utf-8"
    const val JSON_CONTENT_TYPE = "application/json; charset=utf-8"
}
