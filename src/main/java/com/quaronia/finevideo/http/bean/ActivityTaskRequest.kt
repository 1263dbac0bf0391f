package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Body of usertask/getActivityTaskConfig and withdraw/getWithdrawList: which activity's list.
 */
class ActivityTaskRequest(val activityType: String = "COMMON_TASK") : BaseRequestData()
