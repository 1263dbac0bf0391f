/*
 * Asks for upload authorization for one file, given its fileName, title and templateId.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class GetUploadAuthRequest(
    val fileName:String,
    val title:String,
    val templateId:String
) :
    BaseRequestData()
