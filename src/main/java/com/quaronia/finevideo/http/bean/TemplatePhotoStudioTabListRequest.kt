/*
 * All three fields have defaults, so a no-argument instance holds 1, 22 and 10.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

data class TemplatePhotoStudioTabListRequest(
    val templateType: Int = 1,
    val type: Int = 22,
    val actionType: Int = 10
) : BaseRequestData()
