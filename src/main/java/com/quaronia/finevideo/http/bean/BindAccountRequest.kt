/*
 * Request data for binding an account, filled by one of two constructors, each setting type and
 * accountId; any field a constructor does not set keeps its null default.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class BindAccountRequest : BaseRequestData {
    var type = 0
    var accountId: String? = null
    var code: String? = null
    var nickname: String? = null
    var openid: String? = null
    var gender: String? = null
    var headImg: String? = null

    /**
     * Code form: nickname, openid, gender and headImg stay null, and accountId must be non-null.
     */
    constructor(type: Int, accountId: String, code: String) : super() {
        this.type = type
        this.accountId = accountId
        this.code = code
    }

    /**
     * Profile form: code stays null, and every argument here may be null.
     */
    constructor(
        type: Int,
        accountId: String?,
        nickname: String?,
        openid: String?,
        gender: String?,
        headImg: String?
    ) : super() {
        this.type = type
        this.accountId = accountId
        this.nickname = nickname
        this.openid = openid
        this.gender = gender
        this.headImg = headImg
    }
}
