/*
 * Request body for the try-times increase; src defaults to 1.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class IncreaseTryTimesRequest(
    var src: Int = 1,
) : BaseRequestData()
