/*
 * Request body that looks up order info by its order number.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class QueryOrderInfoRequest(
    val orderNo: String
) : BaseRequestData()
