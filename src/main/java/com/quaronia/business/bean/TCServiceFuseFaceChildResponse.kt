/*
 * Inner face-fusion reply: a request id, plus an optional fused image and error.
 */
package com.quaronia.business.bean

import androidx.annotation.Keep
import com.quaronia.business.net.bean.TCVisualError

@Keep
data class TCServiceFuseFaceChildResponse(
    val RequestId: String,
    val FusedImage: String?,
    val Error: TCVisualError?,
)
