/*
 * Paged request for a collect list, asking for 10 items per page unless size is given.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class CollectListRequest(
    val page:Int,
    val size:Int = 10
):BaseRequestData()
