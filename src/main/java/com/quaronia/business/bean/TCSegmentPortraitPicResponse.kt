/*
 * Reply model for portrait segmentation. The outer object wraps the API's Response, whose child
 * holds the image and mask inline or as URLs, or an Error.
 */
package com.quaronia.business.bean

import androidx.annotation.Keep
import com.quaronia.business.net.bean.TCVisualError

/**
 * bda SegmentPortraitPic (2020-03-24) reply; field names are the API's JSON keys.
 */
@Keep
data class TCSegmentPortraitPicResponse(
    val Response: TCSegmentPortraitPicChildResponse
)

/**
 * All fields except RequestId are nullable, so a reply carrying only Error still fits this shape.
 */
@Keep
data class TCSegmentPortraitPicChildResponse(
    val RequestId: String,
    val ResultImage: String?,
    val ResultMask: String?,
    val HasForeground: Boolean?,
    val ResultImageUrl: String?,
    val ResultMaskUrl: String?,
    val Error: TCVisualError?,
)
