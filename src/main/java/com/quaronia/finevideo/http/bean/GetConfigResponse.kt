package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/**
 * Answer of sys/config: the key asked for and its value (often a JSON text).
 */
@Keep
data class GetConfigResponse(val key: String?, val value: String?)
