/*
 * Request pairing a templateId with an integer actionType for a collect action.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class CollectRequest(val templateId: String, val actionType: Int) : BaseRequestData()
