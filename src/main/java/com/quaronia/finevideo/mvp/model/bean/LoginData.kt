/*
 * Wraps the user info object that Moshi reads from the JSON key "userinfo".
 */
package com.quaronia.finevideo.mvp.model.bean

import com.squareup.moshi.Json

data class LoginData (
    @Json(name = "userinfo")
    val userinfo: UserInfo
)
