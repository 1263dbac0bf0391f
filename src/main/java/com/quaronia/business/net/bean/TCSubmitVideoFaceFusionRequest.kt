package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.quaronia.business.bean.MergeInfo

/**
 * facefusion SubmitVideoFaceFusionJob (2018-12-01) body; property names are the API's parameter names.
 */
@Keep
data class TCSubmitVideoFaceFusionRequest(
    val LogoParam: LogoParam?,
    val MergeInfos: List<MergeInfo>,
    val ModelId: String,
    val ProjectId: String
)
