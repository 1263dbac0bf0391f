/*
 * Request body for saving a group, identified by a template id.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class SaveGroupRequest(val templateId: String) : BaseRequestData()
