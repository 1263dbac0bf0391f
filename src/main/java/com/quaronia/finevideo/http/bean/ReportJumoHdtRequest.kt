/*
 * Request body carrying one protocolData string for the report call.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class ReportJumoHdtRequest(val protocolData: String) : BaseRequestData()
