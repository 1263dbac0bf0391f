/*
 * Request with a mutable integer type and string id under snake_case field names.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class UpdateGtIdRequest(var gt_type: Int, var gt_cid: String) : BaseRequestData()
