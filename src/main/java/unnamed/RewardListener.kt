/*
 * Callback for rewarded video results: either a failure code with a message, or a loaded item.
 */
package unnamed

/**
 * 激励视频
 */
interface RewardListener {

    fun onRewardFail(code: Int, msg: String?, jepId: Int = -1)
    fun onRewardLoaded(item: RewardItem)

}
