/*
 * Request data asking for a single configuration entry by its key.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class GetConfigRequest(val key: String) :
    BaseRequestData()
