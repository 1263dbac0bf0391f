/*
 * Backs the home recommend feed by sending encrypted JSON requests through RetrofitHelper and
 * publishing the results as LiveData. loadDramaConfig fills dramaList and posts the feed to
 * dramaListLiveData. The like, collect and cancel methods send an action and, after it succeeds,
 * refetch that drama's state, so likeCollectInfoLiveData carries what the server returns.
 * getUserInfo stores the profile in UserSession, and reportActivity forwards events tagged with
 * currentDramaId and pageSource, which the caller sets beforehand.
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
import unnamed.UserSession

/**
 * 首页推荐
 *
 */
class RecommendVM : ViewModel() {
    /**
     * Holds one copy of the last loaded feed; it is rebuilt only on a successful config load and
     * left unchanged on failure.
     */
    val dramaList = ArrayList<DramaListItem>()
    val dramaListLiveData = MutableLiveData<List<DramaListItem>>()
    var currentPage = 0
    /**
     * Nullable because the response data is posted as it arrives; observers get a value only after
     * a like, collect, cancel or explicit info load.
     */
    val likeCollectInfoLiveData = MutableLiveData<DramaLikeAndCollectInfo?>()
    var loadEnabled = true
    /**
     * Read at each reportActivity call, so set it to the drama on screen before reporting; it is 0
     * until then.
     */
    var currentDramaId = 0L
    var pageSource = ""
    fun loadDramaConfig() {
        RetrofitHelper.instance.postEncryptedJson(
            "nice-playlet-service/api/app/collect/querDramaConfig",
            DramaConfigRequest(0, 1, 50),
            object : HttpCallback<HttpResult<DramaList>>() {
                override fun onSuccess(dramaListResult: HttpResult<DramaList>) {
                    // Clearing first keeps dramaList from piling up duplicates across repeated
                    // loads.
                    dramaList.clear()
                    dramaList.addAll(dramaListResult.data.dramaConfigInfoList)
                    // The list is posted twice in a row
                    val plusList = ArrayList(dramaListResult.data.dramaConfigInfoList)
                    // Inserting at index 0 puts a second copy ahead of the first: with items A,B,C
                    // the posted list is A,B,C,A,B,C while dramaList keeps A,B,C.
                    plusList.addAll(0, dramaListResult.data.dramaConfigInfoList)
                    dramaListLiveData.postValue(
                        plusList,
                    )
                }
            },
            { error ->
                error.printStackTrace()
                // An empty list on failure lets observers stop waiting and show an empty state.
                dramaListLiveData.postValue(emptyList())
            },
        )
    }

    /**
     * 点赞、收藏
     *
     * @param operateType 0-点赞，1-收藏
     */
    private fun likeOrCollect(dramaId: Long, operateType: Int) = viewModelScope.launch(Dispatchers.IO) {
        // The response body is ignored; success only triggers a fresh state query so the UI shows
        // the stored like or collect flags.
        RetrofitHelper.instance.postEncryptedJson(
            "nice-playlet-service/api/collect/likeOrCollect", LikeAndCollectRequest(
                dramaId = dramaId,
                operateType = operateType,
            ),
            object : HttpCallback<HttpResult<DramaLikeAndCollectInfo>>() {
                override fun onSuccess(dramaListResult: HttpResult<DramaLikeAndCollectInfo>) {
                    loadLikeAndCollectInfo(dramaId)
                }
            },
            { error ->
                error.printStackTrace()
            },
        )
    }

    /**
     * 取消点赞、取消收藏
     *
     * @param operateType 0-点赞，1-收藏
     */
    private fun cancelLikeOrCollect(dramaId: Long, operateType: Int) = viewModelScope.launch(Dispatchers.IO) {
        // Uses the cancel endpoint and likewise refreshes state only on success; failures are only
        // printed, so likeCollectInfoLiveData keeps its previous value.
        RetrofitHelper.instance.postEncryptedJson(
            "nice-playlet-service/api/collect/cancelLikeOrCollect",
            LikeAndCollectRequest(
                dramaId = dramaId,
                operateType = operateType,
            ),
            object : HttpCallback<HttpResult<DramaLikeAndCollectInfo>>() {
                override fun onSuccess(dramaListResult: HttpResult<DramaLikeAndCollectInfo>) {
                    loadLikeAndCollectInfo(dramaId)
                }
            },
            { error ->
                error.printStackTrace()
            },
        )
    }

    /**
     * Each public action only picks an operateType and hands off to the private request, which
     * starts its own coroutine in viewModelScope.
     */
    fun cancelLike(dramaId: Long) = viewModelScope.launch(Dispatchers.IO) {
        cancelLikeOrCollect(dramaId, 0) // 0-点赞，1-收藏
    }

    fun collect(dramaId: Long) = viewModelScope.launch(Dispatchers.IO) {
        likeOrCollect(dramaId, 1) // 0-点赞，1-收藏
    }

    fun cancelCollect(dramaId: Long) = viewModelScope.launch(Dispatchers.IO) {
        cancelLikeOrCollect(dramaId, 1)
    }

    fun like(dramaId: Long) = viewModelScope.launch(Dispatchers.IO) {
        likeOrCollect(dramaId, 0)
    }

    /**
     * Sends only dramaId, so operateType takes the LikeAndCollectRequest default; postValue
     * delivers the result to observers from the IO thread.
     */
    fun loadLikeAndCollectInfo(dramaId: Long) = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.instance.postEncryptedJson(
            "nice-playlet-service/api/collect/getVideoLikeAndCollectInfo",
            LikeAndCollectRequest(
                dramaId = dramaId,
            ),

            object : HttpCallback<HttpResult<DramaLikeAndCollectInfo>>() {
                override fun onSuccess(dramaListResult: HttpResult<DramaLikeAndCollectInfo>) {
                    likeCollectInfoLiveData.postValue(dramaListResult.data)
                }
            },
            { error ->
                error.printStackTrace()
            },
        )
    }

    fun getUserInfo() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.instance.postEncryptedJson(
            "nice-playlet-service/api/dramauser/getUserInfo", BaseRequestData(),
            object : HttpCallback<HttpResult<DramaUserInfo>>() {
                override fun onSuccess(dramaListResult: HttpResult<DramaUserInfo>) {
                    // No LiveData is updated here; callers read the profile from UserSession.
                    UserSession.saveUserInfo(dramaListResult.data)
                }
            },
            { error ->
                error.printStackTrace()
            },
        )
    }

    /**
     * 用户行为数据上报
     */
    fun reportActivity(activityState: String, type: Int) {
        // Takes currentDramaId and pageSource as they are at call time.
        AnalyticsTracker.instance.report(activityState, type, currentDramaId, pageSource)
    }

}
