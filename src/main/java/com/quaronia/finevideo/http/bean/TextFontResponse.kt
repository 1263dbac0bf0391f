package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Answer of fontinfo/list; kept in PreferenceStore as "textFontList".
 */
@Keep
data class TextFontResponse(val fontInfoList: List<FontInfo>?) : Serializable {
    @Keep
    data class FontInfo(val id: String?, val name: String?, val url: String?) : Serializable
}
