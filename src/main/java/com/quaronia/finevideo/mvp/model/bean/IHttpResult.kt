/*
 * Shared contract for response wrappers: a read-only payload plus mutable code, cost time and
 * message.
 */
package com.quaronia.finevideo.mvp.model.bean

interface IHttpResult<T> {

    val data: T

    var code: Int
    var costTime: Int
    var msg: String
}
