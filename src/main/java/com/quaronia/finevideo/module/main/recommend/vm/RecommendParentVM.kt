/*
 * Holds the state shared by the recommend screens: the drama collection list, the like and collect
 * info for a drama, and the values used for activity reporting. Each request goes through
 * RetrofitHelper.postEncryptedJson with an HttpCallback consumer. Like, collect and their cancels
 * each reload the info on success, and LikeAndCollectInfoCallback then posts it, so observers see
 * the server's state rather than a local toggle. Only a failed list load notifies observers, with
 * an empty list. Other failures just print a stack trace and leave the LiveData unchanged.
 */
package com.quaronia.finevideo.module.main.recommend.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.drama.bean.DramaConfigRequest
import com.quaronia.finevideo.module.main.drama.bean.DramaList
import com.quaronia.finevideo.module.main.drama.bean.DramaListItem
import com.quaronia.finevideo.module.main.recommend.bean.LikeAndCollectRequest
import com.quaronia.finevideo.mvp.model.bean.DramaLikeAndCollectInfo
import com.quaronia.finevideo.mvp.model.bean.DramaUserInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.HttpCallback

/**
 * 父类 VM ，处理一些公用的逻辑
 */
class RecommendParentVM : ViewModel() {
    var currentPosition = 0
    /**
     * Read by reportActivityState together with pageSource at call time, so callers set both
     * before reporting.
     */
    var currentDramaId : Long = 0
    var canLoadMore = true

    var pageSource = ""

    //短剧合集列表
    val dramaList = arrayListOf<DramaListItem>()

    //短剧合集 LiveData
    val dramaListLiveData = MutableLiveData<List<DramaListItem>>()

    //短剧喜欢和收藏信息
    val likeAndCollectInfoLiveData = MutableLiveData<DramaLikeAndCollectInfo>()

    /**
     * Posting an empty list gives list observers a value even on failure, so an empty list may
     * mean a failed load.
     */
    private fun onError(error: Throwable) {
        error.printStackTrace()
        dramaListLiveData.postValue(emptyList())
    }

    /**
     * 加载短剧合集
     */
    fun loadDramaConfig() {
        RetrofitHelper.postEncryptedJson<HttpResult<DramaList>>(
            "nice-playlet-service/api/app/collect/querDramaConfig",
            DramaConfigRequest(type = 0, pageNo = 1, pageSize = 50),
            consumer = object : HttpCallback<HttpResult<DramaList>>() {
                override fun onSuccess(data: HttpResult<DramaList>) {
                    // dramaList is replaced on each load and keeps one copy of the collection,
                    // unlike the doubled list that is posted.
                    dramaList.clear()
                    dramaList.addAll(data.data.dramaConfigInfoList)

                    // 发布的列表包含两份相同的合集内容
                    val allDramas = arrayListOf<DramaListItem>()
                    allDramas.addAll(data.data.dramaConfigInfoList)
                    // Inserting the same items at the front of a list that already holds them
                    // doubles it in order. For example, [A, B, C] becomes [A, B, C, A, B, C], so
                    // posted index i maps to dramaList[i % dramaList.size].
                    allDramas.addAll(0, data.data.dramaConfigInfoList)

                    dramaListLiveData.postValue(allDramas)
                }
            },
            throwableConsumer = {
                onError(it)
            }
        )
    }

    /**
     * 加载短剧喜欢和收藏信息
     */
    fun loadLikeAndCollectInfo(dramaId: Long) = viewModelScope.launch(Dispatchers.IO) {
        // Failures are only printed, so likeAndCollectInfoLiveData keeps its previous value when
        // this request fails.
        RetrofitHelper.postEncryptedJson<HttpResult<DramaLikeAndCollectInfo>>(
            "nice-playlet-service/api/collect/getVideoLikeAndCollectInfo",
            LikeAndCollectRequest(dramaId),
            consumer = LikeAndCollectInfoCallback(this@RecommendParentVM),
            throwableConsumer = {
                it.printStackTrace()
            }
        )
    }

    fun getUserInfo() = viewModelScope.launch(Dispatchers.IO) {
        // The result goes to UserSession through UserInfoCallback, not to a LiveData here, so
        // observers of this ViewModel get no update.
        RetrofitHelper.postEncryptedJson<HttpResult<DramaUserInfo>>(
            "nice-playlet-service/api/dramauser/getUserInfo",
            BaseRequestData(),
            consumer = UserInfoCallback(),
            throwableConsumer = {
                it.printStackTrace()
            }
        )
    }

    /**
     * operateType 0 is used for like and 1 for collect. launchLikeOrCollect starts its own job in
     * viewModelScope, so the Job returned here does not track the request.
     */
    fun like(dramaId: Long) = viewModelScope.launch(Dispatchers.IO) {
        launchLikeOrCollect(dramaId, 0)
    }

    fun cancelLike(dramaId: Long) = viewModelScope.launch(Dispatchers.IO) {
        launchCancelLikeOrCollect(dramaId, 0)
    }

    fun collect(dramaId: Long) = viewModelScope.launch(Dispatchers.IO) {
        launchLikeOrCollect(dramaId, 1)
    }

    fun cancelCollect(dramaId: Long) = viewModelScope.launch(Dispatchers.IO) {
        launchCancelLikeOrCollect(dramaId, 1)
    }

    /**
     * Passing dramaId to the callback lets a success reload the info for the same drama.
     */
    private fun launchLikeOrCollect(dramaId: Long, operateType: Int) =
        viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.postEncryptedJson<HttpResult<DramaLikeAndCollectInfo>>(
                "nice-playlet-service/api/collect/likeOrCollect",
                LikeAndCollectRequest(dramaId, operateType),
                consumer = LikeOrCollectCallback(this@RecommendParentVM, dramaId),
                throwableConsumer = {
                    it.printStackTrace()
                }
            )
        }

    /**
     * This mirrors launchLikeOrCollect with the cancel endpoint, and a success reloads the info
     * for the same drama.
     */
    private fun launchCancelLikeOrCollect(dramaId: Long, operateType: Int) =
        viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.postEncryptedJson<HttpResult<DramaLikeAndCollectInfo>>(
                url = "nice-playlet-service/api/collect/cancelLikeOrCollect",
                any = LikeAndCollectRequest(dramaId, operateType),
                consumer = CancelLikeOrCollectCallback(this@RecommendParentVM, dramaId),
                throwableConsumer = {
                    it.printStackTrace()
                }
            )
        }

    fun reportActivityState(activityState: String, stateCode: Int) {
        // It sends the currentDramaId and pageSource values held when the call is made.
        AnalyticsTracker.trackActivityState(activityState, stateCode, currentDramaId , pageSource)
    }

}
