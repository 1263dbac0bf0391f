/*
 * Outer wrapper whose single Response field carries the face-fusion result.
 */
package com.quaronia.business.bean

import androidx.annotation.Keep

@Keep
data class TCServiceFuseFaceResponse(
    val Response: TCServiceFuseFaceChildResponse,
)
