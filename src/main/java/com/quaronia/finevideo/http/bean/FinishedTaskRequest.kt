/*
 * Request data carrying the taskId of one finished task.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

class FinishedTaskRequest (val taskId:String):BaseRequestData()
