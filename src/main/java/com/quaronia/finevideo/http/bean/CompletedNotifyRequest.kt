/*
 * Completion notice for a video template; both fields are private, and decreaseTryTimes defaults
 * to 0.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class CompletedNotifyRequest(private val videoTemplateId: String?, private val decreaseTryTimes: Int = 0) :
    BaseRequestData()
