/*
 * Runs the app's login flows and reports their results to the UI through LiveData. Each public
 * entry point first stores the chosen login type in loginType. Phone login builds a LoginRequest
 * itself, while QQ and WeChat go through AuthHelper, whose success callback passes a LoginRequest
 * to login. All server and authorization results are posted from background callbacks: loginResult
 * on success, authMessage for login and authorization failures, codeMessage for code-sending
 * errors, and toastMessage or loginMessage for phone binding. A successful login or bind also
 * posts Event(10002) on EventBus2.
 */
package com.quaronia.finevideo.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.BindAccountRequest
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.AuthHelper
import unnamed.Event
import unnamed.EventBus2
import unnamed.HttpCallback
import unnamed.PreferenceHelper
import unnamed.StringUtils2
import unnamed.UserSession
import kotlinx.coroutines.Dispatchers

class LoginVM : ViewModel() {

    /**
     * Type codes sent to the server and to AuthHelper; PHONE_LOGIN_TYPE (2) doubles as the account
     * type in bind requests.
     */
    companion object {
        /**
         * 默认登陆类型
         */
        const val DEFAULT_LOGIN_TYPE = 0

        /**
         * 手机号登陆类型
         */
        const val PHONE_LOGIN_TYPE = 2
        const val WECHAT_LOGIN_TYPE = 3
        const val QQ_LOGIN_TYPE = 4
        const val ONE_KEY_LOGIN_TYPE = 5
    }

    /**
     * These UI state fields are only held here; no method in this class reads or changes them.
     */
    var loading = false
    var agreed = false
    var loginStatus = 0
    var title: String = "手机号登录注册页面"
    var buttonText: String = "注册并登录"

    /**
     * 当前登陆类型
     */
    var loginType = -1

    /**
     * 是否需要校验会员用户协议
     */
    val needCheckVipAgreement: Boolean = PreferenceHelper.getBoolean("needCheckVipAgreement")

    /**
     * 授权消息
     */
    val authMessage = MutableLiveData<String>()

    /**
     * 登录结果
     */
    private val loginResponse = MutableLiveData<LoginResponse>()
    /**
     * Returns the same private LiveData object, so holders of loginResult can observe it and can
     * also post to it.
     */
    val loginResult: MutableLiveData<LoginResponse>
        get() {
            return loginResponse
        }

    /**
     * 绑定结果提示结果
     */
    val toastMessage = MutableLiveData<String>()

    /**
     * 登陆消息
     */
    val loginMessage = MutableLiveData<String>()

    /**
     * 验证码发送结果
     */
    val codeMessage = MutableLiveData<String>()

    /**
     * 调用登陆
     */
    private fun login(loginRequest: LoginRequest) = viewModelScope.launch(Dispatchers.IO) {
        // Runs on IO; the callback object handles any server reply, while the trailing lambda
        // handles failures of the call itself.
        RetrofitHelper.instance.postJsonObject(
            "nice-finevideo-service/api/login/",
            loginRequest,
            object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(data: HttpResult<LoginResponse>) {
                    // Both checks must pass, for example code 0 with a body. A reply with code 0
                    // but no body, or a nonzero code, takes the else branch and only surfaces msg
                    // when it is non-empty; otherwise the UI gets no message.
                    if (data.code == 0 && data.data != null) {
                        // Switches to viewModelScope's default main dispatcher for the session
                        // save, the preference writes and the event post.
                        viewModelScope.launch {
                            UserSession.instance.saveLoginResponse(data.data, true, true)
                            val firstUser =
                                PreferenceHelper.getBoolean("is_first_login", true)
                            // Uses the loginType field set by the entry point, for example 3 after
                            // loginWeChat, not a value from the response.
                            PreferenceHelper.putInt("KEY_LAST_LONGIN_TYPE", loginType)
                            EventBus2.instance.post(Event(10002))
                            // Posted after the session is saved and the event is sent.
                            loginResponse.postValue(data.data!!)
                            AnalyticsTracker.trackLogin(loginType, firstUser)
                        }
                    } else {
                        if (StringUtils2.isNotEmpty(data.msg)) {
                            authMessage.postValue(data.msg)
                            AnalyticsTracker.logError("登录失败：${data.msg}")
                        }
                    }
                }
            }, {
                // The user sees a fixed localized failure text, while the exception message goes
                // only to the error log.
                authMessage.postValue(StringUtils.getString(R.string.toast_login_faild))
                AnalyticsTracker.logError("登录失败：${it.message.orEmpty()}")
            })
    }

    /**
     * 授权
     */
    private fun authorization(activity: Activity, loginType: Int, code: String?, phone: String? = null, shareMedia: SHARE_MEDIA) =
        viewModelScope.launch(Dispatchers.IO) {
            // AuthHelper drives the third-party step; a real login request is sent only from
            // onSuccess.
            AuthHelper.authorize(activity, loginType, code, phone, shareMedia, object : AuthHelper.AuthCallback {
                override fun onSuccess(loginRequest: LoginRequest) {
                    login(loginRequest)
                }

                // Here loginType is the parameter, not the field. Only QQ and WeChat cancellations
                // are logged; any other type just shows the message.
                override fun onCancel(share_media: SHARE_MEDIA, action: Int) {
                    authMessage.postValue(StringUtils.getString(R.string.toast_authorization_fail))
                    if (loginType == QQ_LOGIN_TYPE) {
                        AnalyticsTracker.logError("QQ登录授权取消")
                    } else if (loginType == WECHAT_LOGIN_TYPE) {
                        AnalyticsTracker.logError("微信登录授权取消")
                    }
                }

                override fun onError(share_media: SHARE_MEDIA, action: Int, throwable: Throwable) {
                    authMessage.postValue(StringUtils.getString(R.string.toast_authorization_fail))
                    if (loginType == QQ_LOGIN_TYPE) {
                        AnalyticsTracker.logError("QQ登录授权失败：${throwable.localizedMessage}")
                    } else if (loginType == WECHAT_LOGIN_TYPE) {
                        AnalyticsTracker.logError("微信登录授权失败：${throwable.localizedMessage}")
                    }
                }
            })
        }

    private fun refreshAdFocusUserBusinessInfo() = viewModelScope.launch {
    }

    /**
     * 发送授权验证码
     */
    fun getCode(phone: String) = viewModelScope.launch(Dispatchers.IO) {
        // Only the phone number is sent in this request.
        val data = AuthCodeRequestData(phone)
        RetrofitHelper.instance.postJsonObject(
            "nice-finevideo-service/api/authcode",
            data,
            object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(data: HttpResult<LoginResponse>) {
                }
            }, {
                // codeMessage is posted only from this failure path, with an empty string when the
                // exception or its message is null.
                codeMessage.postValue(it?.message.orEmpty())
                AnalyticsTracker.logError("获取短信验证码失败：${it?.message.orEmpty()}")
            })
    }

    /**
     * 微信登陆
     */
    fun loginWeChat(activity: Activity) = viewModelScope.launch(Dispatchers.IO) {
        // The field is set before authorization starts, so a later login success records type 3.
        loginType = WECHAT_LOGIN_TYPE
        authorization(activity, WECHAT_LOGIN_TYPE, code = null,shareMedia = SHARE_MEDIA.WEIXIN)
    }

    /**
     * 绑定手机号
     */
    fun bindPhone(accountId: String, code: String) = viewModelScope.launch(Dispatchers.IO) {
        // Binds the account to a phone number verified by code, using type 2.
        RetrofitHelper.instance.postJsonObject(
            "nice-finevideo-service/api/app/user/bind_account",
            BindAccountRequest(PHONE_LOGIN_TYPE, accountId, code),
            object : HttpCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(data: HttpResult<LoginResponse>) {
                    // Only code 0 produces feedback; any other code posts nothing.
                    if (data.code == 0) {
                        toastMessage.postValue(StringUtils.getString(R.string.toast_bind_success))
                        EventBus2.instance.post(Event(10002))
                    }
                }
            }, {
                // Call failures are reported through loginMessage, not toastMessage.
                loginMessage.postValue(it.message.orEmpty())
                AnalyticsTracker.logError("手机号登录失败:${it.message.orEmpty()}")
            })
    }

    /**
     * QQ登陆
     */
    fun loginQQ(activity: Activity) = viewModelScope.launch(Dispatchers.IO) {
        // Same flow as WeChat, with type 4 recorded before authorization.
        loginType = QQ_LOGIN_TYPE
        authorization(activity, QQ_LOGIN_TYPE,  code = null, shareMedia = SHARE_MEDIA.QQ)
    }

    /**
     * 验证码登陆
     */
    fun loginPhone(phone: String, code: String) = viewModelScope.launch(Dispatchers.IO) {
        // Phone login skips AuthHelper and sends the code and phone number straight to login.
        loginType = PHONE_LOGIN_TYPE
        login(LoginRequest(PHONE_LOGIN_TYPE, code, phone))
    }

    /**
     * 一键登陆
     */
    fun oneKeyLogin(activity: Activity) = viewModelScope.launch(Dispatchers.IO) {
        // Only records type 5; this method sends no request.
        loginType = ONE_KEY_LOGIN_TYPE
    }
}
