package unnamed

/**
 * 开通VIP对话框用户操作结果
 */
data class VipSubscribeDialogResult(
    //是否观看广告
    var watchedAd: Boolean = false,
    //是否开通VIP
    var subscribedVIP:Boolean = false
)
