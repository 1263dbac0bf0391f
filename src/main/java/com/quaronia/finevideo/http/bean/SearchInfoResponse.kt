/*
 * Response with two SearchInfo lists, likeInfoList and searchInfoList, kept by @Keep.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

@Keep
data class SearchInfoResponse(val likeInfoList: List<SearchInfo>, val searchInfoList: List<SearchInfo>)
