/*
 * Wraps the detection result in its Response field for deserialization.
 */
package com.quaronia.business.net.bean.detectface

import androidx.annotation.Keep

@Keep
data class TCDetectFaceResponse(
    val Response: TCDetectFaceChildResponse
)
