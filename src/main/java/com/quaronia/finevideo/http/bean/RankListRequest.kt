/*
 * Rank list request carrying only a scale string.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class RankListRequest(val scale: String) : BaseRequestData()
