/*
 * Holds the state for the withdraw screen: its task list, sign-in config, sign-in result, award
 * result, login result and toast messages. Creating it starts three network fetches. Each network
 * call is launched on the IO dispatcher, and each success handler switches back into
 * viewModelScope to publish its result. Results go to StateFlows or SharedFlows, or to LiveData
 * for the login path. Sign-in depends on the config fetched earlier, and a successful award
 * triggers fresh task-list and user-info requests.
 */
package com.quaronia.finevideo.module.main.withdarw.vm

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.ActivityTaskRequest
import com.quaronia.finevideo.http.bean.AwardActivityTaskRequest
import com.quaronia.finevideo.http.bean.AwardActivityTaskResponse
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.SignConfigRequest
import com.quaronia.finevideo.http.bean.SignInConfigResponse
import com.quaronia.finevideo.http.bean.SignInRequest
import com.quaronia.finevideo.http.bean.SignInResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.ActivityTask
import com.quaronia.finevideo.mvp.model.bean.DramaUserInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.AuthorizationHelper
import unnamed.BusMessage
import unnamed.HttpCallbackHolder
import unnamed.MessageBus
import unnamed.PreferenceHelper
import unnamed.AnalyticsTracker
import unnamed.StringUtils2
import unnamed.UserInfoManager

class WithDrawViewModel : ViewModel() {
    private val TAG = "WithDrawViewModel"
    /**
     * Starts empty, so collectors see an empty list until the first task-list response arrives.
     */
    private val _taskListFlow = MutableStateFlow<List<ActivityTask>>(emptyList())
    val taskListFlow = _taskListFlow.asStateFlow()

    /**
     * No replay buffer, so a toast emitted while nothing is collecting is dropped rather than
     * shown later.
     */
    private val _toastFlow = MutableSharedFlow<String>()
    val toastFlow = _toastFlow.asSharedFlow()

    /**
     * Null until the config request succeeds. signIn reads its activityType, so a sign-in made
     * before then uses the fallback type.
     */
    private val _signConfigFlow = MutableStateFlow<SignInConfigResponse?>(null)
    val signConfigFlow = _signConfigFlow.asStateFlow()

    /**
     * As a StateFlow, a response equal to the current one is not delivered to collectors again.
     */
    private val _signInFlow = MutableStateFlow<SignInResponse?>(null)
    val signInFlow = _signInFlow.asStateFlow()

    /**
     * No replay, so award results reach only collectors active at the moment of emission.
     */
    private val _awardFlow = MutableSharedFlow<AwardActivityTaskResponse>()
    val awardFlow = _awardFlow.asSharedFlow()

    var autoClaimPending = false
    /**
     * Updated by signIn before _signInFlow emits, so signInFlow collectors already see the new
     * value here.
     */
    var currentSignValue = 0.0
    /**
     * Written with postValue, which works from any thread. If several values are posted before the
     * main thread runs, only the last is delivered.
     */
    private val _toastLiveData = MutableLiveData<String>()
    val toastLiveDataValue: MutableLiveData<String> get() = _toastLiveData
    private val _loginLiveData = MutableLiveData<LoginResponse>()

    val loginLiveDataValue: MutableLiveData<LoginResponse> get() = _loginLiveData

    /**
     * Stays -1 until a login flow sets it. login stores and tracks whatever value it holds at
     * success time.
     */
    var loginType: Int = -1

    /**
     * Loads user info, tasks and sign config as soon as the screen's ViewModel is created. The
     * three requests run concurrently with no ordering between them.
     */
    init {
        getUserInfo()
        getTaskList()
        getSignConfig()
    }

    /**
     * 微信登陆
     */
    fun loginWeChat(activity: Activity) = viewModelScope.launch(Dispatchers.IO) {
        // Must be set before authorization so the later login success records type 3 as the last
        // login type and sends it to tracking.
        loginType = 3
        authorization(
            activity, 3,
            null, null, SHARE_MEDIA.WEIXIN
        )
    }

    /**
     * 授权
     */
    private fun authorization(
        activity: Activity, loginType: Int, code: String?,
        phone: String? = null, shareMedia: SHARE_MEDIA
    ) =
        viewModelScope.launch(Dispatchers.IO) {
            // No auth code or phone is supplied on this path. The helper is relied on to produce
            // the LoginRequest through onAuthorizeSuccess.
            AuthorizationHelper.doAuthorize(
                activity, loginType, code, phone,
                shareMedia, object : AuthorizationHelper.AuthorizationCallbackHolder {
                    /**
                     * 授权成功
                     * @param loginRequest LoginRequest
                     */
                    override fun onAuthorizeSuccess(loginRequest: LoginRequest) {
                        // Chains straight into the server login with the request built by the
                        // authorization helper.
                        login(loginRequest)
                    }

                    /**
                     * 授权失败
                     * @param share_media SHARE_MEDIA
                     * @param i Int
                     * @param throwable Throwable
                     */
                    override fun onAuthorizeError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                        // Error and cancel both show the same authorization-failed toast. Only the
                        // logged analytics message differs.
                        _toastLiveData.postValue(StringUtils.getString(R.string.toast_authorization_fail))
                        // This loginType is the method parameter, not the field. It selects the QQ
                        // (4) or WeChat (3) log text, and any other value logs nothing.
                        if (loginType == 4) {
                            AnalyticsTracker.logError("QQ登录授权失败：${throwable.localizedMessage}")
                        } else if (loginType == 3) {
                            AnalyticsTracker.logError("微信登录授权失败：${throwable.localizedMessage}")
                        }
                    }

                    /**
                     * 取消授权
                     * @param share_media SHARE_MEDIA
                     * @param i Int
                     */
                    override fun onAuthorizeCancel(share_media: SHARE_MEDIA, i: Int) {
                        _toastLiveData.postValue(StringUtils.getString(R.string.toast_authorization_fail))
                        if (loginType == 4) {
                            AnalyticsTracker.logError("QQ登录授权取消")
                        } else if (loginType == 3) {
                            AnalyticsTracker.logError("微信登录授权取消")
                        }
                    }
                })
        }

    /**
     * 登录
     * @param loginRequest LoginRequest
     */
    private fun login(loginRequest: LoginRequest) = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postLogin(
            "nice-finevideo-service/api/login/", loginRequest,
            object : HttpCallbackHolder<HttpResult<LoginResponse>>() {
                override fun onSuccess(data: HttpResult<LoginResponse>) {
                    // Counts as a success only when the server code is 0 and a payload is present.
                    // Anything else falls to the message branch.
                    if (data.code == 0 && data.data != null) {
                        viewModelScope.launch {
                            //登录成功后保存登录数据
                            UserInfoManager
                                .saveLoginResponse(data.data, true, true)
                            // Read after the login response is saved, defaulting to true when the
                            // key was never written. It is passed to tracking as the first-login
                            // flag.
                            val isFirstLogin =
                                PreferenceHelper.getBoolean(
                                    "is_first_login",
                                    true
                                )
                            // Persists the field value, for example 3 after loginWeChat.
                            PreferenceHelper
                                .putInt("KEY_LAST_LONGIN_TYPE", loginType)
                            //登录成功
                            MessageBus.getInstance()
                                .post(
                                    BusMessage<Int>(
                                        10002
                                    )
                                )
                            // Posted only after the save and the bus message, so an observer
                            // reacting to it runs after the stored login data has been written.
                            _loginLiveData.postValue(data.data!!)
                            AnalyticsTracker.trackLogin(loginType, isFirstLogin)
                        }
                    } else {
                        // A failed code with an empty message produces no toast and no log.
                        if (StringUtils2.isNotEmpty(data.msg)) {
                            _toastLiveData.postValue(data.msg)
                            AnalyticsTracker.logError("登录失败：${data.msg}")
                        }
                    }
                }
            },
            { throwable: Throwable ->
                _toastLiveData.postValue(StringUtils.getString(R.string.toast_login_faild))
                // A network or parse failure always shows the generic login-failed toast.
                AnalyticsTracker.logError("登录失败：${throwable.message ?: ""}")
            })
    }

    //获取登陆签到配置
    fun getSignConfig() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.post(
            "nice-playlet-service/api/sign/signConfig", SignConfigRequest(),
            object : HttpCallbackHolder<HttpResult<SignInConfigResponse>>() {
                override fun onSuccess(data: HttpResult<SignInConfigResponse>) {
                    viewModelScope.launch {
                        // Emits whatever payload came back, including null.
                        _signConfigFlow.emit(data.data)
                    }
                }
            },
            { throwable ->
                Log.e(TAG, "getSignConfig: 获取签到信息失败", throwable)
            }
        )
    }
    /**
     * 领取活动任务奖励
     */
    fun awardActivityTask(activityType: String, type: Int) =
        viewModelScope.launch(Dispatchers.IO) {
            // type is passed through unchanged alongside activityType in the request body.
            RetrofitHelper.post(
                "nice-playlet-service/api/usertask/awardActivityTaskCoin",
                AwardActivityTaskRequest(activityType,type),
                object : HttpCallbackHolder<HttpResult<AwardActivityTaskResponse>>() {
                    override fun onSuccess(data: HttpResult<AwardActivityTaskResponse>) {
                        viewModelScope.launch {
                            // Both refreshes launch their own IO coroutines, so the award result
                            // is emitted without waiting for them.
                            getTaskList()
                            getUserInfo()
                            _awardFlow.emit(data.data)
                        }
                    }
                },{
                    // Every failure of this request shows the same fixed balance message, whatever
                    // the cause.
                    viewModelScope.launch {
                        _toastFlow.emit("余额不足，观看解锁短剧可获取红包")
                    }
                }
            )
        }
    //签到
    fun signIn() = viewModelScope.launch(Dispatchers.IO) {
        // Falls back to "COMMON_SIGN" when the config has not loaded or has no activityType.
        RetrofitHelper.post(
            "nice-playlet-service/api/sign/signIn", SignInRequest(
               signConfigFlow.value?.activityType ?: "COMMON_SIGN"),
            object : HttpCallbackHolder<HttpResult<SignInResponse>>() {
                override fun onSuccess(data: HttpResult<SignInResponse>) {
                    viewModelScope.launch {
                        // Stored locally and in UserInfoManager before the emit, so collectors of
                        // signInFlow observe consistent values.
                        currentSignValue = data.data.value
                        UserInfoManager.updateSignValue(currentSignValue)
                        _signInFlow.emit(data.data)
                    }
                }
            },
            { throwable ->
                Log.e(TAG, "signIn: ", throwable)
                viewModelScope.launch {
                    _toastFlow.emit("签到失败")
                }
            }
        )
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() = viewModelScope.launch(Dispatchers.IO) {
        // Publishes nothing itself. Screens read the refreshed data through UserInfoManager after
        // saveUserInfo runs.
        RetrofitHelper.post(
            "nice-playlet-service/api/dramauser/getUserInfo", BaseRequestData(),
            object : HttpCallbackHolder<HttpResult<DramaUserInfo>>() {
                override fun onSuccess(data: HttpResult<DramaUserInfo>) {
                    // Runs directly in the callback without switching into viewModelScope.
                    UserInfoManager
                        .saveUserInfo(data.data)
                }
            },
            { throwable: Throwable -> throwable.printStackTrace() })
    }


    fun getTaskList() = viewModelScope.launch(Dispatchers.IO) {
        // No error handler is passed here, unlike the other requests.
        RetrofitHelper.post(
            "nice-playlet-service/api/usertask/getActivityTaskConfig", ActivityTaskRequest(),
            object : HttpCallbackHolder<HttpResult<List<ActivityTask>>>() {
                override fun onSuccess(data: HttpResult<List<ActivityTask>>) {
                    viewModelScope.launch {
                        // Replaces the whole list each time. An equal list does not re-trigger
                        // collectors.
                        _taskListFlow.emit(data.data)
                    }
                }
            }
        )
    }
}
