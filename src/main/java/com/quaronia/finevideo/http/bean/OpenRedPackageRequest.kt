/*
 * Request body naming a red envelope by its id, with an integer type.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class OpenRedPackageRequest(
    val type: Int,
    val redEnvelopeId: String
) : BaseRequestData()
