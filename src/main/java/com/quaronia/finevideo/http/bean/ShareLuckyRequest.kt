package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Body of activity/treasure/share_lucky.
 */
class ShareLuckyRequest(val amount: String?, val userPhone: String?) : BaseRequestData()
