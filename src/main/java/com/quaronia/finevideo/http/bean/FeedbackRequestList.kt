/*
 * Request for a feedback list whose mutable type field defaults to the string "feedback".
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class FeedbackRequestList(
    var type:String="feedback"
) : BaseRequestData()
