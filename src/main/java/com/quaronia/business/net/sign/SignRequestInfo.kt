package com.quaronia.business.net.sign

import androidx.annotation.Keep

import java.util.ArrayList

import kotlin.Pair

/**
 * 签名所需要的请求数据
 */
@Keep
data class SignRequestInfo(
    var queryList: ArrayList<Pair<String, String>> = arrayListOf(),
    var signedHeadersList: ArrayList<Pair<String, String>> = arrayListOf(),
    var requestBodyStr: String = ""
)
