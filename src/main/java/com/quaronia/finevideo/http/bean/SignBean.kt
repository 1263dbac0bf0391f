package com.quaronia.finevideo.http.bean

/**
 * One sign-in entry; isDay has no comment and its meaning is not shown here.
 */
class SignBean(
    val data:String,//日期
    val point:Int,//积分
    val isDay:Boolean,
    val isTomorrow:Boolean,//是否是明天
)
