/*
 * Feedback submission with content, image strings and contact; type defaults to 1, and type and
 * images can be reassigned.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class FeedbackRequest(
    var type: Int =1,
    val content: String,
    var images: Array<String>,
    val contact: String
) : BaseRequestData()
