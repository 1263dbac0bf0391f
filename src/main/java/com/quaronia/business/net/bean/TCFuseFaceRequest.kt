package com.quaronia.business.net.bean

import androidx.annotation.Keep
import com.quaronia.business.bean.MergeInfo

/**
 * facefusion FuseFace (2022-09-27) body; property names are the API's parameter names. LogoAdd is 1 when
 * LogoParam is set.
 */
@Keep
data class TCFuseFaceRequest(
    val LogoAdd: Int,
    val LogoParam: LogoParam?,
    val MergeInfos: List<MergeInfo>,
    val ModelId: String,
    val ProjectId: String,
    val RspImgType: String = "url"
)
