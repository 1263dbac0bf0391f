/*
 * Drives the "mine" screen. On creation it starts mirroring the stored drama history into
 * historyDramas and fetches the user profile. It also runs a third-party login: loginWeChat
 * records the type and calls authorize, whose ShareAuthorizer listener either posts a failure
 * toast or hands a LoginRequest to requestLogin. That server call saves the session and emits
 * loginResult. Screens observe toastMessage and loginResult as LiveData and historyDramas as a
 * StateFlow, all written from background threads.
 */
package com.quaronia.finevideo.module.main.mine.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.db.DramaDatabase
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.DramaUserInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import unnamed.AnalyticsTracker
import unnamed.DramaHistoryItem
import unnamed.Event
import unnamed.EventBus2
import unnamed.HttpCallback
import unnamed.PreferenceStore
import unnamed.ShareAuthorizer
import unnamed.StringUtils2
import unnamed.UserSession

class MineViewModel : ViewModel() {

    /**
     * Codes kept in loginType, written to preferences on a successful login and passed to
     * trackLogin.
     */
    companion object {
        const val LOGIN_TYPE_PHONE = 0
        const val LOGIN_TYPE_SMS = 2
        const val LOGIN_TYPE_WECHAT = 3
        const val LOGIN_TYPE_QQ = 4
        const val LOGIN_TYPE_OTHER = 5
    }

    var pageTitle: String = "手机号登录注册页面"
    /**
     * Stays -1 until a login starts; requestLogin reads it on success, so it holds the type set
     * most recently.
     */
    var loginType = -1

    /**
     * Both LiveData fields are written with postValue because every writer here runs off the main
     * thread.
     */
    val toastMessage = MutableLiveData<String>()
    val loginResult = MutableLiveData<LoginResponse>()

    /**
     * Starts empty, and only non-empty lists from the database are emitted, so once filled it
     * never returns to empty.
     */
    private val mutableHistoryDramas = MutableStateFlow(emptyList<DramaHistoryItem>())
    val historyDramas: StateFlow<List<DramaHistoryItem>> = mutableHistoryDramas.asStateFlow()

    /**
     * Kotlin runs init blocks and property initializers in the order they are written, so this
     * block stands below the fields the loads write to.
     */
    init {
        loadHistoryDramas()
        loadUserInfo()
    }

    /**
     * The loginType parameter shadows the field, so the cancel and error branches log by the type
     * passed in.
     */
    private fun authorize(activity: Activity, loginType: Int, code: String?, phone: String?, shareMedia: SHARE_MEDIA) = viewModelScope.launch(Dispatchers.IO) {
        ShareAuthorizer.authorize(activity, loginType, code, phone, shareMedia, object : ShareAuthorizer.ShareLoginListener {
            override fun onLogin(loginRequest: LoginRequest) {
                requestLogin(loginRequest)
            }

            override fun onCancel(shareMedia: SHARE_MEDIA, code: Int) {
                toastMessage.postValue(StringUtils.getString(R.string.toast_authorization_fail))
                // Only QQ and WeChat log an analytics error; any other type just shows the toast.
                when (loginType) {
                    LOGIN_TYPE_QQ -> AnalyticsTracker.logError("QQ登录授权取消")
                    LOGIN_TYPE_WECHAT -> AnalyticsTracker.logError("微信登录授权取消")
                }
            }

            override fun onError(shareMedia: SHARE_MEDIA, code: Int, throwable: Throwable) {
                toastMessage.postValue(StringUtils.getString(R.string.toast_authorization_fail))
                when (loginType) {
                    LOGIN_TYPE_QQ -> AnalyticsTracker.logError("QQ登录授权失败：${throwable.localizedMessage}")
                    LOGIN_TYPE_WECHAT -> AnalyticsTracker.logError("微信登录授权失败：${throwable.localizedMessage}")
                }
            }
        })
    }

    private fun loadHistoryDramas() = viewModelScope.launch(Dispatchers.IO) {
        // Keeps collecting until viewModelScope is cancelled; distinctUntilChanged drops repeats
        // of an equal list, and collectLatest abandons an unfinished emit when a newer list
        // arrives.
        DramaDatabase.getInstance().dramaDao.getAllDramas().distinctUntilChanged().collectLatest { list ->
            if (!list.isNullOrEmpty()) {
                mutableHistoryDramas.emit(list)
            }
        }
    }

    /**
     * Reads the stored history once more and pushes it to historyDramas; an empty table keeps the
     * last list, as loadHistoryDramas does.
     */
    fun refreshHistory() = viewModelScope.launch(Dispatchers.IO) {
        // first() takes one snapshot and stops collecting, unlike the long-lived collector started
        // in init.
        val list = DramaDatabase.getInstance().dramaDao.getAllDramas().first()
        if (!list.isNullOrEmpty()) {
            mutableHistoryDramas.emit(list)
        }
    }

    fun loginWeChat(activity: Activity) = viewModelScope.launch(Dispatchers.IO) {
        // Set before authorizing so that a later successful requestLogin stores and tracks WeChat
        // as the type.
        loginType = LOGIN_TYPE_WECHAT
        authorize(activity, LOGIN_TYPE_WECHAT, null, null, SHARE_MEDIA.WEIXIN)
    }

    private fun requestLogin(loginRequest: LoginRequest) = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postJsonObject<HttpResult<LoginResponse>>(
            "nice-finevideo-service/api/login/", loginRequest, object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(data: HttpResult<LoginResponse>) {
                    // Success needs code 0 and non-null data. Otherwise a toast appears only when
                    // msg is non-empty, so a failure with an empty msg shows nothing.
                    if (data.code == 0 && data.data != null) {
                        // A launch with no dispatcher runs on viewModelScope's main dispatcher.
                        // The session is saved there before the event and loginResult go out.
                        viewModelScope.launch {
                            UserSession.saveLoginResponse(data.data, true, true)
                            val isFirst = PreferenceStore.getBoolean("is_first_login", true)
                            PreferenceStore.putInt("KEY_LAST_LONGIN_TYPE", loginType)
                            // Notifies EventBus2 subscribers before the screen observing
                            // loginResult is told.
                            EventBus2.getDefault().post(Event<String>(10002))
                            loginResult.postValue(data.data!!)
                            AnalyticsTracker.trackLogin(loginType, isFirst)
                        }
                    } else {
                        if (StringUtils2.isNotEmpty(data.msg)) {
                            toastMessage.postValue(data.msg)
                            AnalyticsTracker.logError("登录失败：${data.msg}")
                        }
                    }
                }
            }, throwableConsumer = {
                toastMessage.postValue(StringUtils.getString(R.string.toast_login_faild))
                AnalyticsTracker.logError("登录失败：${it.message ?: ""}")
            })
    }

    fun loadUserInfo() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postEncryptedJson<HttpResult<DramaUserInfo>>(
            "nice-playlet-service/api/dramauser/getUserInfo", BaseRequestData(), object : HttpCallback<HttpResult<DramaUserInfo>>() {
                override fun onSuccess(data: HttpResult<DramaUserInfo>) {
                    // Saves the payload as returned, whatever data.code holds.
                    UserSession.saveUserInfo(data.data)
                }
            }, throwableConsumer = { it.printStackTrace() }
        )
    }
}
