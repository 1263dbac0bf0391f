package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Body of user/detail.
 */
class UserDeRequest(val userId: String?) : BaseRequestData()
