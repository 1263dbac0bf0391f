/*
 * Backs the drama detail screen. It keeps the drama, episode, unlock-count and reward-task state
 * that the screen reads and writes directly, and it runs each server call in viewModelScope on the
 * IO dispatcher. Results are stored in plain fields, posted to LiveData, or emitted on a
 * SharedFlow. A successful task award triggers a refresh of user info and the task list before the
 * award is emitted. The unlock count should be loaded with getUserUnlockNum before
 * updateUserUnlockNum is called, because the update is computed from the locally held count.
 */
package com.quaronia.finevideo.module.detail.csjdrama

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import unnamed.PreferenceHelper
import unnamed.UserSession
import unnamed.HttpCallback
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.ActivityTaskRequest
import com.quaronia.finevideo.http.bean.AwardActivityTaskRequest
import com.quaronia.finevideo.http.bean.AwardActivityTaskResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.detail.csjdrama.bean.AddUserStatisticRequest
import com.quaronia.finevideo.module.detail.csjdrama.bean.GetUserUnlockNumRequest
import com.quaronia.finevideo.module.detail.csjdrama.bean.GetUserUnlockNumResp
import com.quaronia.finevideo.module.detail.csjdrama.bean.UpdateUserUnlockNumRequest
import com.quaronia.finevideo.module.detail.csjdrama.bean.UpdateUserUnlockNumResp
import com.quaronia.finevideo.mvp.model.bean.ActivityTask
import com.quaronia.finevideo.mvp.model.bean.DramaUserInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.WithDrawListDto
import com.quaronia.finevideo.mvp.model.bean.WithDrawResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class CsjDramaDetailVM : ViewModel() {



    var coverImage = ""
    var categoryName = ""
    var dramaTitle = ""
    var playSource = ""

    var episodeIndex = 0

    var unlockNum = 0

    // 当前进度
    var taskProgress = 0
    /**
     * This is a snapshot of UserSession.userMoney taken when the ViewModel is created. getUserInfo
     * copies it again before sending its request, so it holds the value from before that call's
     * response is saved.
     */
    var balance = UserSession.userMoney
    var currentTask : ActivityTask? = null

    var withDrawResponse : WithDrawResponse? = null
    var withDrawItem : WithDrawListDto? = null


    /**
     * This is the mutable backing value; observers only see the read-only taskLiveData view of it.
     */
    private val _taskLiveData = MutableLiveData<ActivityTask>()
    val taskLiveData: LiveData<ActivityTask>
        get() = _taskLiveData

    var episodeTotal: Int = 0
    var pendingCount: Int = 0

    var loading = false

    //剧id
    var dramaId: Long = 0

    var adEnabled: Boolean = false

    var taskIndex = 0

    var unlocked = false

    /**
     * Stores two counters per key. For key 42, "42_max" keeps the larger of the stored and new
     * values, and "42_total" counts calls. For example, a stored max of 5 with new = 3 stays 5,
     * while a total of 7 becomes 8.
     */
    fun recordMaxAndTotal(key: Long, new: Int) {
        val maxKey = key.toString() + "_max"
        val totalKey = key.toString() + "_total"

        val max = PreferenceHelper.getInt(maxKey)
        val total = PreferenceHelper.getInt(totalKey)

        PreferenceHelper.putInt(maxKey, max.coerceAtLeast(new))
        PreferenceHelper.putInt(totalKey, total + 1)
    }


    // 延迟10秒后上报观看统计
    fun addUserStatistic() = viewModelScope.launch(Dispatchers.IO) {
        // The delay is 10,000 ms. Because viewModelScope is cancelled when the ViewModel is
        // cleared, the statistic is not sent if the screen goes away within those 10 seconds.
        delay(1000 * 10L)

        RetrofitHelper
            .postEncryptedIfConnected(
                "nice-playlet-service/api/statistic/addUserStatistic",
            AddUserStatisticRequest(
                dramaId = dramaId,
                dramaName = dramaTitle,
                dramaNum = episodeIndex + 1
            )
        )
    }

    /**
     * 获取用户解锁次数
     */
    fun getUserUnlockNum() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postEncryptedJson(
            "nice-playlet-service/api/nulock/getUserNulockNum",
            GetUserUnlockNumRequest(
                dramaId
            ),
            object : HttpCallback<HttpResult<GetUserUnlockNumResp>>() {
                override fun onSuccess(data: HttpResult<GetUserUnlockNumResp>) {
                    // This overwrites the count that updateUserUnlockNum uses as its base.
                    unlockNum = data.data.nulockNum
                }
            }
            ,{ e -> e.printStackTrace() }
        )
    }


    /**
     * 提现项目列表
     */
    fun getWithdrawList() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postJsonObject(
            "nice-playlet-service/api/withdraw/getWithdrawList",
            ActivityTaskRequest(
                "REDPACK_WITHDRAW"
            ),
            object : HttpCallback<HttpResult<WithDrawResponse>>() {
                override fun onSuccess(data: HttpResult<WithDrawResponse>) {
                    withDrawResponse = data.data
                    // Only the first entry becomes the default selection. An empty list leaves any
                    // previous withDrawItem in place.
                    if(!data.data.withDrawList.isEmpty()){
                        withDrawItem = data.data.withDrawList.first()
                    }
                }
            }
        )
    }

    fun getTaskList() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postJsonObject(
            "nice-playlet-service/api/usertask/getActivityTaskConfig",
            ActivityTaskRequest(),
            object : HttpCallback<HttpResult<List<ActivityTask?>>>() {
                override fun onSuccess(data: HttpResult<List<ActivityTask?>>) {
                    // Only the first task is used. postValue is used so the update can be made
                    // from a background thread.
                    if(!data.data.isEmpty()){
                        currentTask = data.data[0]
                        _taskLiveData.postValue(data.data[0])
                    }
                }
            }
        )
    }

    fun getUserInfo() = viewModelScope.launch(Dispatchers.IO) {
        // 余额实时同步
        balance = UserSession.userMoney

        RetrofitHelper.postEncryptedJson(
            "nice-playlet-service/api/dramauser/getUserInfo",
            BaseRequestData(), object : HttpCallback<HttpResult<DramaUserInfo>>() {
                override fun onSuccess(data: HttpResult<DramaUserInfo>) {
                    UserSession.saveUserInfo(data.data)
                }
            }
            , { e -> e.printStackTrace() }
        )
    }

    fun awardActivityTask(activityType: String, taskType: Int) = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postJsonObject(
            "nice-playlet-service/api/usertask/awardActivityTaskCoin",
            AwardActivityTaskRequest(
                activityType = activityType,
                type = taskType
            ), object : HttpCallback<HttpResult<AwardActivityTaskResponse>>() {
                override fun onSuccess(data: HttpResult<AwardActivityTaskResponse>) {
                    // This starts a new coroutine on viewModelScope's main dispatcher. getUserInfo
                    // and getTaskList each launch their own coroutine and return at once, so the
                    // award is emitted without waiting for their responses.
                    viewModelScope.launch {
                        getUserInfo()
                        getTaskList()
                        awardFlow.emit(data.data)
                    }
                }
            }
        )
    }


    fun updateStatusTotal() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper
            .postEncryptedIfConnected(
                url = "nice-playlet-service/api/usertask/updateStatusTotal",
                BaseRequestData()
            )
    }

    fun updateUserUnlockNum() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postEncryptedJson(
            "nice-playlet-service/api/nulock/updateUserNulockNum",
            UpdateUserUnlockNumRequest(
                dramaId,
                unlockNum + 2
            ),
            object : HttpCallback<HttpResult<UpdateUserUnlockNumResp>>() {
                override fun onSuccess(data: HttpResult<UpdateUserUnlockNumResp>) {
                    unlockNum += 2
                    // The response payload may be null, and observers are notified only when it is
                    // present.
                    data.data?.let {
                        _unlockResultLiveData.postValue(it)
                    }
                }
            }
            ,{ e -> e.printStackTrace() }
        )
    }


    /**
     * Property initializers run at construction, so this exists before updateUserUnlockNum can
     * post to it even though it is declared below that method.
     */
    private val _unlockResultLiveData = MutableLiveData<UpdateUserUnlockNumResp>()
    val unlockResultLiveData: LiveData<UpdateUserUnlockNumResp>
        get() = _unlockResultLiveData

    /**
     * This flow has no replay or buffer. emit suspends until current collectors take the value,
     * and awards emitted while nothing is collecting are not delivered to collectors that start
     * later.
     */
    private val awardFlow =
        MutableSharedFlow<AwardActivityTaskResponse>()
    val awardStateFlow: SharedFlow<AwardActivityTaskResponse> = awardFlow.asSharedFlow()
}
