/*
 * Payment request for one product id; the other fields default to empty, 1, 1 and 0.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class PayRequest(
    var productId: Long,
    var realationId: String = "",
    var category: Int = 1,
    var productType: Int = 1,
    var buySource: Int = 0,
) : BaseRequestData()
