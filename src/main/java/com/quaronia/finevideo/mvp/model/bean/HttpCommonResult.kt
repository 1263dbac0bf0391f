/*
 * Maps the common response fields, with the JSON key "message" read into msg through Moshi.
 */
package com.quaronia.finevideo.mvp.model.bean

import com.squareup.moshi.Json

data class HttpCommonResult(
    @Json(name = "code")
    var code: Int,
    @Json(name = "costTime")
    var costTime: Int,
    @Json(name = "message")
    var msg: String
)
