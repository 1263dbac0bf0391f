/*
 * Drives the login screen's network work: phone login, sending an auth code, binding an account by
 * code or by profile, and third-party login through the Umeng share SDK. Each request shows the
 * view's loading state, is posted as JSON through RetrofitHelper with its disposable handed to
 * addDisposable, and on success hides loading. Except for the auth code, success also passes the
 * endpoint path and result to onRequestSuccess. Failures go to one of four private handlers that
 * hide loading and report a state code or message. Third-party login checks that the platform app
 * is installed, fetches the profile through a listener, maps it to a LoginRequest on the UI thread
 * and reuses login.
 */
package com.quaronia.finevideo.mvp.presenter

import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.BindAccountRequest
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import me.yokeyword.fragmentation.SupportFragment
import unnamed.HttpCallback
import unnamed.LoginContract
import unnamed.LoginRequestInterceptor

/**
 * Every view call goes through the nullable view with a safe call, so a response arriving after
 * the view is gone updates nothing.
 */
class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {

    /**
     * Codes handed to view.setState by the error handlers; onLoginError passes a literal 1 rather
     * than one of these.
     */
    companion object{
        const val STATE_NONE = 0
        const val STATE_BIND_ERROR = 2
        const val STATE_AUTH_CODE_PENDING = 3
        const val STATE_BIND_PENDING = 4
    }

    /**
     * 登录
     */
    override fun login(loginRequest: LoginRequest) {
        view?.showDefaultLoading()

        // The path string is repeated in onRequestSuccess so the view can tell which call
        // finished.
        addDisposable(
            RetrofitHelper.postJsonObject(
                "nice-finevideo-service/api/login/",
                loginRequest,
                object : HttpCallback<HttpResult<LoginResponse>>() {
                    override fun onSuccess(data: HttpResult<LoginResponse>) {
                        view?.hideLoading()
                        view?.onRequestSuccess("nice-finevideo-service/api/login/", data)
                    }
                },
                throwableConsumer = this::onLoginError
            )
        )
    }

    /**
     * 发送验证码
     */
    override fun sendAuthCode(phone: String) {
        view?.showDefaultLoading()

        addDisposable(
            RetrofitHelper.postJsonObject(
                "nice-finevideo-service/api/authcode",
                AuthCodeRequestData(phone),
                object : HttpCallback<HttpResult<LoginResponse>>() {
                    // Success only clears loading; the response body is not passed to the view.
                    override fun onSuccess(data: HttpResult<LoginResponse>) {
                        view?.hideLoading()
                    }
                },
                throwableConsumer = this::onAuthCodeError
            )
        )
    }

    /**
     * Binds accountId using a verification code, sent as BindAccountRequest type 2. The result
     * reaches the view under the same bind path that bindAccountWithProfile uses, so the path
     * alone does not tell the two apart.
     */
    override fun bindAccount(accountId: String, code: String) {
        view?.showDefaultLoading()
        addDisposable(
            RetrofitHelper.postJsonObject(
                "nice-finevideo-service/api/app/user/bind_account",
                BindAccountRequest(type = 2, accountId = accountId, code = code),
                object : HttpCallback<HttpResult<LoginResponse>>() {
                    override fun onSuccess(data: HttpResult<LoginResponse>) {
                        view?.hideLoading()
                        view?.onRequestSuccess("nice-finevideo-service/api/app/user/bind_account", data)
                    }
                },
                throwableConsumer = this::onBindError
            )
        )
    }

    /**
     * Binds with a third-party profile as type 3. The fields are passed positionally, so their
     * order must match BindAccountRequest's constructor. Failure goes to onBindWithProfileError,
     * which sets STATE_BIND_ERROR instead of reporting a message as onBindError does.
     */
    override fun bindAccountWithProfile(accountId: String, nickname: String, openid: String, gender: String, headImg: String) {
        view?.showDefaultLoading()
        addDisposable(
            RetrofitHelper.postJsonObject(
                "nice-finevideo-service/api/app/user/bind_account",
                BindAccountRequest(
                    3,
                    accountId,
                    nickname,
                    openid,
                    gender,
                    headImg
                ),
                object : HttpCallback<HttpResult<LoginResponse>>() {
                    override fun onSuccess(data: HttpResult<LoginResponse>) {
                        view?.hideLoading()
                        view?.onRequestSuccess("nice-finevideo-service/api/app/user/bind_account", data)
                    }
                },
                throwableConsumer = this::onBindWithProfileError
            )
        )
    }

    /**
     * Builds a LoginRequest from the platform profile and sends it through login, so it shares
     * login's loading, success and error handling. accountId travels as phone and uid as unionid,
     * and any field may be null when the platform map lacks its key.
     */
    private fun loginFromPlatform(loginType: Int,
                                  accountId: String?,
                                  code: String?,
                                  iconUrl: String?,
                                  openid: String?,
                                  uid: String?,
                                  gender: String?,
                                  name: String?,
                                  language: String?,
                                  city: String?,
                                  province: String?,
                                  country: String?
    ) {
        login(
            LoginRequest(
                type = loginType,
                phone = accountId,
                code = code,
                headImg = iconUrl,
                openid = openid,
                unionid = uid,
                gender = gender,
                nickname = name,
                language = language,
                city = city,
                province = province,
                country = country
            )
        )
    }

    /**
     * Starts third-party login on platform p and returns at once if no view is attached. When
     * fromFragment is true the view must be a SupportFragment whose activity is a BaseActivity;
     * otherwise the view must itself be a BaseActivity. Any other combination throws
     * ClassCastException at the cast.
     */
    fun authorize(loginType: Int, accountId: String?, code: String? = null, p: SHARE_MEDIA, fromFragment: Boolean = false) {
        val view = this.view ?: return
        val activity = (if (fromFragment) (view as SupportFragment).activity else (view as BaseActivity)) as BaseActivity
        // If the platform app is missing, the user gets a toast and no request is made.
        if (!UMShareAPI.get(activity).isInstall(activity, p)) {
            view.showToastResource(R.string.toast_platform_not_install)
            return
        }
        // deleteOauth runs on the activity before each profile request. The result goes to a new
        // LoginAuthListener that holds this presenter and view.
        activity.deleteOauth(p)
        UMShareAPI.get(activity).getPlatformInfo(activity, p, LoginAuthListener(activity, loginType, accountId, code,this,view))
    }

    /**
     * Receives the platform profile for authorize. It carries the login type, account and code
     * captured when authorize was called, since the SDK callback supplies only platform data.
     */
    class LoginAuthListener(private val activity: BaseActivity,
                            private val loginType: Int,
                            private val accountId: String?,
                            private val code: String?,
                            private val presenter: LoginPresenter,
                            private val view :LoginContract.View) : UMAuthListener {

        override fun onStart(platform: SHARE_MEDIA) {}

        /**
         * Reads the profile fields by key; a key absent from the map gives null.
         */
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            val uid = data["uid"]
            val openid = data["openid"]
            val name = data["name"]
            var gender: String? = data["gender"]
            val iconUrl = data["iconurl"]
            val city = data["city"]
            val country = data["country"]
            val language = data["language"]
            val province = data["province"]

            // Example: a gender of "女" becomes "2", while a missing gender or any other value,
            // such as "m", becomes "0".
            gender = when {
                gender == "男" -> {
                    "1"
                }
                gender == "女" -> {
                    "2"
                }
                else -> {
                    "0"
                }
            }

            // Posted with runOnUiThread so login and its view calls run on the UI thread,
            // whichever thread the SDK calls back on.
            activity.runOnUiThread {
                presenter.loginFromPlatform(
                    loginType,
                    accountId,
                    code,
                    iconUrl,
                    openid,
                    uid,
                    gender,
                    name,
                    language,
                    city,
                    province,
                    country
                )
            }
        }

        /**
         * Failure only shows a toast; loading has not been started at this point, so there is
         * nothing to hide.
         */
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            view.showToast( StringUtils.getString(R.string.toast_authorization_fail))
        }

        /**
         * Cancel is ignored, leaving the screen as it was.
         */
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {}
    }




    /**
     * Works like LoginAuthListener, except that the built request passes through
     * requestInterceptor before login, which lets the caller change it.
     */
    class LoginAuthWithCallbackListener(private val activity: BaseActivity,
                                        private val loginType: Int,
                                        private val accountId: String?,
                                        private val code: String?,
                                        private val requestInterceptor: LoginRequestInterceptor?,
                                        private val presenter: LoginPresenter,
                                        private val view :LoginContract.View) : UMAuthListener {

        override fun onStart(platform: SHARE_MEDIA) {}

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            val uid = data["uid"]
            val openid = data["openid"]
            val name = data["name"]
            var gender: String? = data["gender"]
            val iconUrl = data["iconurl"]
            val city = data["city"]
            val country = data["country"]
            val language = data["language"]
            val province = data["province"]

            gender = when {
                gender == "男" -> {
                    "1"
                }
                gender == "女" -> {
                    "2"
                }
                else -> {
                    "0"
                }
            }

            // Passes presenter twice, once as the receiver and once as an argument; both are the
            // same object when the listener is created by authorizeWithCallback.
            activity.runOnUiThread {
                presenter.loginFromPlatformWithCallback(
                    loginType,
                    accountId,
                    code,
                    iconUrl,
                    openid,
                    uid,
                    gender,
                    name,
                    language,
                    city,
                    province,
                    country,
                    requestInterceptor,
                    presenter
                )
            }
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            view.showToast(StringUtils.getString(R.string.toast_authorization_fail))
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {}
    }

    /**
     * Applies the same view check, cast rules and install check as authorize. requestInterceptor
     * defaults to null, in which case the request is sent unchanged.
     */
    fun authorizeWithCallback(loginType: Int, accountId: String?, code: String? = null, requestInterceptor: LoginRequestInterceptor? =null, p: SHARE_MEDIA, fromFragment: Boolean = false) {
        val view = this.view ?: return
        val activity = (if (fromFragment) (view as SupportFragment).activity else (view as BaseActivity)) as BaseActivity
        if (!UMShareAPI.get(activity).isInstall(activity, p)) {
            view.showToastResource(R.string.toast_platform_not_install)
            return
        }
        activity.deleteOauth(p)
        UMShareAPI.get(activity).getPlatformInfo(activity, p, LoginAuthWithCallbackListener(activity, loginType, accountId, code,requestInterceptor,this,view))
    }

    private fun loginFromPlatformWithCallback(loginType: Int,
                                              accountId: String?,
                                              code: String?,
                                              iconUrl: String?,
                                              openid: String?,
                                              uid: String?,
                                              gender: String?,
                                              name: String?,
                                              language: String?,
                                              city: String?,
                                              province: String?,
                                              country: String?,
                                              requestInterceptor: LoginRequestInterceptor?,
                                              presenter: LoginPresenter) {

        val request = LoginRequest(
                type = loginType,
                phone = accountId,
                code = code,
                headImg = iconUrl,
                openid = openid,
                unionid = uid,
                gender = gender,
                nickname = name,
                language = language,
                city = city,
                province = province,
                country = country
        )

        // The interceptor gets the request object before it is sent, so any changes it makes to
        // that object are what login posts. Any value it returns is ignored.
        requestInterceptor?.intercept(request)

        presenter.login(request)
    }

    /**
     * On login failure, logs the stack trace, hides loading and sets state 1.
     */
    private fun onLoginError(e: Throwable) {
        e.printStackTrace()
        view?.hideLoading()
        view?.setState(1)
    }

    /**
     * On auth code failure, logs the stack trace, hides loading and sets STATE_NONE.
     */
    private fun onAuthCodeError(e: Throwable) {
        e.printStackTrace()
        view?.hideLoading()
        view?.setState(STATE_NONE)
    }

    private fun onBindError(e: Throwable) {
        e.printStackTrace()
        view?.hideLoading()
        // A null exception message reaches the view as an empty string.
        view?.onApiError(e.message ?: "")
    }

    private fun onBindWithProfileError(e: Throwable) {
        e.printStackTrace()
        view?.hideLoading()
        view?.setState(STATE_BIND_ERROR)
    }
}
