/*
 * Login request body that inherits the header, timestamp and signature set up by BaseRequestData
 * and adds one of two field sets.
 */
package com.quaronia.finevideo.http.header

/**
 * 登录请求体，字段随请求一起序列化
 */
class LoginRequestData : BaseRequestData {

    private var type = 0

    private var phone: String? = null
    private var code: String? = null

    private var username: String? = null

    private var openid: String? = null

    private var nickname: String? = null

    private var gender = 0

    private var headImg: String? = null

    /**
     * Code login: phone, username, openid, nickname and headImg stay null and gender stays 0.
     */
    constructor(type: Int, code: String) {
        this.type = type
        this.code = code
    }

    /**
     * Third-party profile login: phone and code stay null.
     */
    constructor(
        type: Int,
        username: String,
        nickname: String,
        openid: String,
        gender: Int,
        headImg: String
    ) {
        this.type = type
        this.username = username
        this.openid = openid
        this.nickname = nickname
        this.gender = gender
        this.headImg = headImg
    }

}
