/*
 * Face video query by job id; the data class equals and hashCode use only jobId.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

data class QueryFaceVideoRequest(
    val jobId: String
) : BaseRequestData()
