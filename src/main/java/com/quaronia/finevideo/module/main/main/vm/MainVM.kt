/*
 * Main-screen state holder that sends each server request from a coroutine on Dispatchers.IO in
 * viewModelScope, so work stops when the ViewModel is cleared. Results are handed back through
 * HttpCallback objects and published with postValue, which may be called from any thread, or
 * stored in UserSession. Awarding a task chains further work: it reloads user info and the task
 * list, emits the award on a shared flow, then posts an EventBus2 event. The plain var fields hold
 * screen state that other code reads and writes, and loadTaskList sets currentTask.
 */
package com.quaronia.finevideo.module.main.main.vm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.ActivityTaskRequest
import com.quaronia.finevideo.http.bean.AwardActivityTaskRequest
import com.quaronia.finevideo.http.bean.AwardActivityTaskResponse
import com.quaronia.finevideo.http.bean.SignConfigRequest
import com.quaronia.finevideo.http.bean.SignInConfigResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.drama.bean.GetPlayletBaseConfigRequest
import com.quaronia.finevideo.module.main.main.bean.PlayletBaseConfigItem
import com.quaronia.finevideo.mvp.model.bean.ActivityTask
import com.quaronia.finevideo.mvp.model.bean.AwardNewUserCoinResp
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.DramaUserInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.Event
import unnamed.EventBus2
import unnamed.HttpCallback
import unnamed.PreferenceStore
import unnamed.StringUtils2
import unnamed.UserSession

class MainVM : ViewModel() {
    val versionConfigData = MutableLiveData<CheckVersionResponse.Config>()
    val awardMoneyData = MutableLiveData<Double>()
    val signConfigData = MutableLiveData<SignInConfigResponse>()
    private val _taskData = MutableLiveData<ActivityTask>()
    val taskData: LiveData<ActivityTask>
        get() = _taskData
    /**
     * No replay and no buffer, so emit suspends until every current collector has taken the value,
     * and an award emitted while nothing collects is lost.
     */
    private val _awardSharedFlow = MutableSharedFlow<AwardActivityTaskResponse>()
    val awardSharedFlow = _awardSharedFlow.asSharedFlow()
    private val _playletData = MutableLiveData<PlayletBaseConfigItem>()
    val playletData: LiveData<PlayletBaseConfigItem>
        get() = _playletData
    private val _playletListData = MutableLiveData<List<PlayletBaseConfigItem>>()
    val playletListData: LiveData<List<PlayletBaseConfigItem>>
        get() = _playletListData
    /**
     * Holds the first task of the last non-empty task list. An empty list or a failed request
     * leaves the earlier task in place.
     */
    var currentTask: ActivityTask? = null
    /** Index in MainActivity's tab list of the tab on screen; 1 is the recommend tab. */
    var pageIndex = 1
    /** Set while a forced update is offered: the version dialog then stays open. */
    var forceUpdate = false
    var apkMd5: String? = null
    var versionName: String? = null
    var downloadUrl: String? = null


    /**
     * On failure the error is only printed, and awardMoneyData keeps its earlier value, so
     * observers hear nothing.
     */
    fun awardNewUserCoin() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postEncryptedJson("nice-playlet-service/api/dramauser/awardNewUserCoin",
            BaseRequestData(),
            object : HttpCallback<HttpResult<AwardNewUserCoinResp>>() {
                override fun onSuccess(data: HttpResult<AwardNewUserCoinResp>) {
                    awardMoneyData.postValue(data.data.awardMoney)
                }
            }, {
                it.printStackTrace()
            }
        )
    }

    /**
     * Sends the same endpoint as loadDramaPlayerList, but with argument 3 instead of 4, and keeps
     * the whole list rather than its first item. There is no error lambda here, unlike
     * awardNewUserCoin.
     */
    fun getHotDramaList() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postJsonObject(
            "nice-playlet-service/api/search/getPlayletBaseConfig",
            GetPlayletBaseConfigRequest(3),
            object : HttpCallback<HttpResult<List<PlayletBaseConfigItem>>>() {
                override fun onSuccess(data: HttpResult<List<PlayletBaseConfigItem>>) {
                    if (data.data.isNotEmpty()) {
                        // toList hands observers a new list rather than the response's own list
                        // object.
                        _playletListData.postValue(data.data.toList())
                    }

                }
            }
        )
    }

    fun checkVersion() = viewModelScope.launch(Dispatchers.IO) {
        // The flag is cleared before the request is sent, so it stays false even if the request
        // fails.
        PreferenceStore.put("needToCheckVersionInVipPage", false)
        RetrofitHelper.postJsonObject("nice-finevideo-service/api/sys/app/update",
            BaseRequestData(),
            object : HttpCallback<HttpResult<CheckVersionResponse>>() {
                override fun onSuccess(data: HttpResult<CheckVersionResponse>) {
                    val resp = data.data
                    // Publishes only when an update is flagged, a config is present, and downUrl,
                    // versionName and size are all non-empty. For example, a config with an empty
                    // size posts nothing.
                    if (resp.isUpdateFlag && resp.config != null) {
                        if (StringUtils2.isNotEmpty(resp.config.downUrl) && StringUtils2.isNotEmpty(
                                resp.config.versionName
                            ) &&
                            StringUtils2.isNotEmpty(
                                resp.config.size
                            )
                        ) {
                            versionConfigData.postValue(resp.config)
                        }
                    }
                }
            }, {
                it.printStackTrace()
            }
        )
    }

    /**
     * Only the first item of a non-empty list is posted. An empty list leaves playletData
     * unchanged.
     */
    fun loadDramaPlayerList() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postJsonObject("nice-playlet-service/api/search/getPlayletBaseConfig",
            GetPlayletBaseConfigRequest(4),
            object : HttpCallback<HttpResult<List<PlayletBaseConfigItem>>>() {
                override fun onSuccess(data: HttpResult<List<PlayletBaseConfigItem>>) {
                    if (data.data.isNotEmpty()) {
                        _playletData.postValue(data.data[0])
                    }
                }
            }
        )
    }

    /**
     * The whole response is posted without checks, and failures have no handler here.
     */
    fun loadSignConfig() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postJsonObject(
            "nice-playlet-service/api/sign/signConfig",
            SignConfigRequest(), object : HttpCallback<HttpResult<SignInConfigResponse>>() {
                override fun onSuccess(data: HttpResult<SignInConfigResponse>) {
                    signConfigData.postValue(data.data)
                }
            })
    }

    /**
     * Nothing here is posted to LiveData. The result lands only in UserSession, so readers must
     * get it from there.
     */
    fun loadUserInfo() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postEncryptedJson(
            "nice-playlet-service/api/dramauser/getUserInfo",
            BaseRequestData(), object : HttpCallback<HttpResult<DramaUserInfo>>() {
                override fun onSuccess(data: HttpResult<DramaUserInfo>) {
                    UserSession.saveUserInfo(data.data)
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Sends the task's activity type and task type. The follow-up work happens only on success,
     * and errors have no handler.
     */
    fun awardActivityTask(activityType: String, taskType: Int) = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postJsonObject(
            "nice-playlet-service/api/usertask/awardActivityTaskCoin",
            AwardActivityTaskRequest(activityType, taskType),
            object : HttpCallback<HttpResult<AwardActivityTaskResponse>>() {
                override fun onSuccess(data: HttpResult<AwardActivityTaskResponse>) {
                    // This inner launch runs on viewModelScope's default main dispatcher.
                    // loadUserInfo and loadTaskList each start their own IO job and return at
                    // once, so their results can arrive after the emit and the event below. The
                    // event is posted only after emit returns, that is, after every collector has
                    // taken the award.
                    viewModelScope.launch {
                        loadUserInfo()
                        loadTaskList()
                        _awardSharedFlow.emit(data.data)
                        EventBus2.getDefault()
                            .post(Event<Any?>(3, null))
                    }

                }
            }
        )
    }


    fun loadTaskList() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postJsonObject(
            "nice-playlet-service/api/usertask/getActivityTaskConfig",
            ActivityTaskRequest(), object : HttpCallback<HttpResult<List<ActivityTask>>>() {
                override fun onSuccess(data: HttpResult<List<ActivityTask>>) {
                    if (data.data.isNotEmpty()) {
                        // currentTask is written directly on the callback's thread, while
                        // _taskData is posted. Readers of currentTask can therefore see the new
                        // task before taskData observers do.
                        currentTask = data.data[0]
                        _taskData.postValue(data.data[0])
                    }
                }
            }
        )
    }

    /**
     * Asks the server for the user's coins, level and money; the answer reaches
     * UserSession.userInfoLiveData, which MainActivity observes.
     */
    fun refreshUserInfo() {
        UserSession.refreshUserInfo()
    }

    /**
     * Drops the stored user when the session has lost its token (a refused token logs out
     * through RetrofitHelper), so no screen keeps showing the user who was signed out.
     */
    fun clearUserData() {
        // Both conditions must hold. For example, an empty token with a stored user clears the
        // data, while an empty token with no user does nothing.
        if (TextUtils.isEmpty(PreferenceStore.getString(AppConfig.userTokenKey))
            && UserSession.currentUser != null
        ) {
            // This clears the data through AppContext, so that one place handles the clearing
            // rather than this ViewModel touching UserSession itself.
            AppContext.instance.clearUserData()
        }
    }

    /**
     * Whether the user registered the default way (register type 0).
     */
    fun registerTypeIsDefault(): Boolean = UserSession.isRegisterTypeDefault

    /**
     * Re-reads the VIP state of the stored user.
     */
    fun refreshVipState() {
        UserSession.refreshVipState()
    }
}
