/*
 * Paged HTTP result, with the payload, code, message and cost time in the constructor; the paging
 * and count fields are body properties, so data-class equals, copy and toString ignore them.
 */
package com.quaronia.finevideo.mvp.model.bean

data class WorksHttpResultList<T>(
    override val data: T,
    override var code: Int,
    override var costTime: Int,
    override var msg: String
) : IHttpResult<T> {
    var pageSize: Int = 0
    var currPage: Int = 0
    var hasNext: Boolean = false
    var total: Int = 0
    var contentId: String? = null
    var videoCount: Int = 0
    var visitCount:Int =0
}
