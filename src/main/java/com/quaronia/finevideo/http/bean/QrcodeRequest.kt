/*
 * QR code request for a scene and path; method defaults to "B" and width to 114.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class QrcodeRequest(
    var method: String = "B",
    val scene: String,
    val width: Int = 114, //二维码的宽度,默认114
    val path: String
) : BaseRequestData()
