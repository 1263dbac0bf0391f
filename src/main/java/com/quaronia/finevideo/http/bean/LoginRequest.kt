package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

import java.io.Serializable

/**
 * 登录请求参数
 */
class LoginRequest(
    var type: Int,
    var code: String? = null,
    var phone: String? = null,
    val headImg: String? = null,
    val openid: String? = null,
    val unionid: String? = null,
    val gender: String? = null,
    val nickname: String? = null,
    val language: String? = null,
    val city: String? = null,
    val province: String? = null,
    val country: String? = null,
    val loginPhoneToken: String? = null
) : BaseRequestData(), Serializable
