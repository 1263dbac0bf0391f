/*
 * Captures at construction a common header object, the creation time in milliseconds, and a
 * signature computed from a salt followed by that time.
 */
package com.quaronia.finevideo.http.header

import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import unnamed.SignUtils

open class BaseRequestData {
    private val phead: JsonObject

    private val timestamp: Long

    private val sign: String

    init {
        val context = Utils.getApp()
        phead = RequestHeader.getRequestHeaderJson(context)
        timestamp = System.currentTimeMillis()
        // The `!!` throws if encryption returns null, which aborts construction.
        sign = SignUtils.encrypt(SIGN_HEAD + timestamp)!!
    }

    companion object {
        private const val SIGN_HEAD = "SIGN_SALT_PLACEHOLDER"
    }
}
