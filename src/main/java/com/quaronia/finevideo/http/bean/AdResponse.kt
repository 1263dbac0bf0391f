package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.mvp.model.bean.AdInfo

/**
 * Answer of advertising/list.
 */
@Keep
data class AdResponse(val list: List<AdInfo>?)
