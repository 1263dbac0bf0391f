/*
 * Request data identifying one item by its id together with its templateType.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class ImageDetailRequest(
    val id: String,
    val templateType: Int
) : BaseRequestData()
