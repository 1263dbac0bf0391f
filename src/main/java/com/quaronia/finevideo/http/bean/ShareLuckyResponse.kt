package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/**
 * Answer of activity/treasure/share_lucky.
 */
@Keep
data class ShareLuckyResponse(val amount: String?, val shareUrl: String?)
