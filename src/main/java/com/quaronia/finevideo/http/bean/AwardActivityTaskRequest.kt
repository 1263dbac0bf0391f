package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Body of usertask/awardActivityTaskCoin: the activity and the task type to award.
 */
class AwardActivityTaskRequest(val activityType: String, val type: Int) : BaseRequestData()
