package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/**
id	integer($int64)
ID
awardType	integer($int32)
奖励类型
drawValue	integer($int32)
奖励价值
multipleAward	integer($int32)
翻倍状态
multiple	integer($int32)
翻倍倍数
prdId	string
商品ID
repacketMoney	string
门槛金额
ctime	string($time)
创建时间
sign	integer($int32)
1.已经签到 0.未签到
utime	string($time)
修改时间
 */
@Keep
data class SignConfig(
    val awardType: Int,
    val ctime: String,
    val drawValue: Int,
    val id: Int,
    val multiple: Int,
    val multipleAward: Int,
    val prdId: String,
    val sign: Int,
    val utime: String,
    val repacketMoney: String
)
