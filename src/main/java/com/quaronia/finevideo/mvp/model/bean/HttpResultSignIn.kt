/*
 * Carries a typed sign-in payload with a code, a message and a success flag.
 */
package com.quaronia.finevideo.mvp.model.bean

data class HttpResultSignIn<T>(
    override val data: T,
    override var code: Int,
    override var msg: String,
    override var success: Boolean
) : IHttpResultSignIn<T>
