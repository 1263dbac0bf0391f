/*
 * Open, generic IHttpResult that adds paging fields beside the payload, code, cost time and
 * message.
 */
package com.quaronia.finevideo.mvp.model.bean

open class HttpResultList<T>(
    override val data: T,
    override var code: Int,
    override var costTime: Int,
    override var msg: String
) : IHttpResult<T> {
    /**
     * These paging values are not constructor parameters, so they stay false, null or zero until
     * set.
     */
    var hasNext = false
    var contentId: String? = null
    var pageSize = 0
    var total = 0
    var currPage = 0
}
