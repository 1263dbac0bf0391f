package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/**
 * Answer of app/ad/redpackremain: red packets left today.
 */
@Keep
data class MainRedPackageResponse(val remainNum: Int)
