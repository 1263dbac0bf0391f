package com.quaronia.business.net.bean

import androidx.annotation.Keep

/**
 * Watermark of a face-fusion request: the logo image (Base64) and its rectangle.
 */
@Keep
data class LogoParam(
    val LogoRect: LogoRect,
    val LogoImage: String
)
