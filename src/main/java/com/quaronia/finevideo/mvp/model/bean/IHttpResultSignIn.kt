package com.quaronia.finevideo.mvp.model.bean

/**
 * Shared shape of the sign-in responses, which carry a success flag instead of costTime.
 */
interface IHttpResultSignIn<T> {

    val data: T

    var code: Int
    var msg: String
    var success: Boolean
}
