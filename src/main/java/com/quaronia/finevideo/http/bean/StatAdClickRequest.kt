/*
 * Request carrying a single mutable ad id string for an ad click statistic.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class StatAdClickRequest(var statAdId: String) : BaseRequestData() {
}
