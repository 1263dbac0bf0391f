/*
 * Request data carrying the userTemplateId of the user template to deblock.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class DeblockTemplateRequest(val userTemplateId: String) :
    BaseRequestData()
