/*
 * Generic IHttpResult that carries a typed payload with its code, cost time and message.
 */
package com.quaronia.finevideo.mvp.model.bean

data class HttpResult<T>(
    override val data: T,
    override var code: Int,
    override var costTime: Int,
    override var msg: String
) : IHttpResult<T>
