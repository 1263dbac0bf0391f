/*
 * Presenter that sends app-level POST requests through RetrofitHelper and hands each parsed
 * HttpResult back to the attached ActivityContract.View via onDataLoaded. Each request handle is
 * passed to addDisposable, and each success callback reads view when the response arrives, so a
 * view that is gone by then gets nothing. Results are tagged with the endpoint path and an empty
 * key. The two config loads are the exception: they share the sys/config endpoint and are told
 * apart by ConfigKeys.sysConfig or ConfigKeys.appConfig plus the requested key. Only advertising,
 * login and user-detail failures reach the view through onRequestError; red-pack, font,
 * video-detail and share-lucky failures are only printed.
 */
package com.quaronia.finevideo.mvp.presenter

import android.text.TextUtils

import com.google.gson.Gson
import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AdResponse
import com.quaronia.finevideo.http.bean.ConfigResponse
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.MainRedPackageResponse
import com.quaronia.finevideo.http.bean.ShareLuckyRequest
import com.quaronia.finevideo.http.bean.ShareLuckyResponse
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult

import unnamed.ActivityContract
import unnamed.Event
import unnamed.EventBus2
import unnamed.HttpCallback
import unnamed.UserSession

class BaseActivityPresenter : BasePresenter<ActivityContract.View>(),
    ActivityContract.Presenter {

    /**
     * Encrypted config lookup for key, parsed as GetConfigResponse and tagged ConfigKeys.sysConfig
     * so the view can tell it apart from loadConfig, which posts to the same path.
     */
    override fun loadSysConfig(key: String) {

        addDisposable(
            RetrofitHelper.postEncryptedJson(
                url = "nice-finevideo-service/api/sys/config",
                GetConfigRequest(key = key),
                object : HttpCallback<HttpResult<GetConfigResponse>>() {
                    override fun onSuccess(data:HttpResult<GetConfigResponse> ) {
                        view?.onDataLoaded(  ActivityContract.ConfigKeys.sysConfig, key, data )
                    }
                }
            )
        )
    }

    fun loadRedPackRemain() {
        // Nothing is sent while no view is attached; success still re-checks view, since the
        // response may arrive after the view is gone.
        if (view != null) {
            addDisposable(
                RetrofitHelper.postJsonObject(
                    "nice-finevideo-service/api/app/ad/redpackremain",
                    BaseRequestData(),
                    object : HttpCallback<HttpResult<MainRedPackageResponse>>() {
                        override fun onSuccess(data:HttpResult<MainRedPackageResponse> ) {
                            view?.onDataLoaded(  "nice-finevideo-service/api/app/ad/redpackremain", "", data )
                        }
                    },
                    { e -> logRedPackError(e) }
                )
            )
        }
    }

    /**
     * Red-pack failures are only printed, and the view receives no onRequestError for this query.
     */
    private fun logRedPackError(e: Throwable) {
        e.printStackTrace()
    }




    private fun logFontError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * 获取字体列表
     */
    override fun loadFontList() {

        // Unlike loadRedPackRemain, no view check comes first, so the request is sent even without
        // a view and its result is then dropped by view?.
        addDisposable(
            RetrofitHelper.postJsonObject(
                url = "nice-finevideo-service/api/fontinfo/list",
                `object` = BaseRequestData(),
                consumer = object : HttpCallback<HttpResult<TextFontResponse>>() {
                    override fun onSuccess(data:HttpResult<TextFontResponse> ) {
                        view?.onDataLoaded(  "nice-finevideo-service/api/fontinfo/list", "", data )
                    }
                },
                throwableConsumer = { e -> logFontError(e) }
            )
        )
    }

    /**
     * 获取广告位置列表 /api/advertising/list
     */
    override fun loadAdvertising() {

        // view is captured once, so a failure is reported to the view attached when the request
        // started, while success goes to whatever view is current.
        val activityView = view
        if (activityView != null) {

            addDisposable(
                RetrofitHelper.postJsonObject(
                    url = "nice-finevideo-service/api/advertising/list",
                    `object` = BaseRequestData(),
                    consumer = object : HttpCallback<HttpResult<AdResponse>>() {
                        override fun onSuccess(data:HttpResult<AdResponse> ) {
                            view?.onDataLoaded(  "nice-finevideo-service/api/advertising/list", "", data )
                        }
                    },
                    throwableConsumer = { e -> onAdvertisingError(activityView, e) }
                )
            )
        }
    }

    private fun onAdvertisingError(
        activityView: ActivityContract.View,
        e: Throwable
    ) {
        e.printStackTrace()
        // The error tag matches the success tag, so the view can pair either outcome with this
        // request.
        activityView.onRequestError("nice-finevideo-service/api/advertising/list")
    }

    /**
     * nickName is not sent to the server; VideoDetailCallback writes it into the response before
     * delivery.
     */
    override fun loadVideoDetail(id: String, nickName: String, type: Int) {

        addDisposable(
            RetrofitHelper.postJsonObject(
                url = "nice-finevideo-service/api/video/app/detail",
                `object` = VideoDetailRequest(
                    id = id, type = type
                ),
                consumer = VideoDetailCallback(nickName, this),
                throwableConsumer = { e -> logVideoDetailError(e) }
            )
        )
    }

    private fun logVideoDetailError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * Same endpoint and request shape as loadSysConfig, but parsed as ConfigResponse and tagged
     * ConfigKeys.appConfig; removeSetting and markSetting both route through here.
     */
    override fun loadConfig(key: String) {

        addDisposable(
            RetrofitHelper.postEncryptedJson(
                url = "nice-finevideo-service/api/sys/config",
                GetConfigRequest(key = key),
                object : HttpCallback<HttpResult<ConfigResponse>>() {
                    override fun onSuccess(data:HttpResult<ConfigResponse> ) {
                        view?.onDataLoaded(  ActivityContract.ConfigKeys.appConfig, key, data )
                    }
                }
            )
        )
    }




    override fun login() {

        addDisposable(
            RetrofitHelper.postJsonObject(
                url = "nice-finevideo-service/api/login/",
                LoginRequest(0),
                object : HttpCallback<HttpResult<LoginResponse>>() {
                    override fun onSuccess(data:HttpResult<LoginResponse> ) {
                        view?.onDataLoaded(  "nice-finevideo-service/api/login/", "", data )
                        // Posted only after onDataLoaded returns, so subscribers run after the
                        // view has handled the login result; a failed login posts no event.
                        EventBus2.getDefault().post(Event(10002))
                    }
                },
                { e -> onLoginError(this, e) }
            )
        )
    }



        /**
         * Reads the presenter's view at failure time and tags the error with the login path; with
         * no view attached, only the stack trace is printed.
         */
        private fun onLoginError(presenter: BaseActivityPresenter, e: Throwable) {
            e.printStackTrace()
            presenter.view?.onRequestError("nice-finevideo-service/api/login/")
        }

    /**
     * amount and userPhone are forwarded as given, nulls included, and nothing is sent while no
     * view is attached.
     */
    fun shareLucky(amount: String?, userPhone: String?) {
        if (view != null) {
            addDisposable(
                RetrofitHelper.postJsonObject(
                    "nice-finevideo-service/api/activity/treasure/share_lucky",
                    ShareLuckyRequest(amount, userPhone),
                    object : HttpCallback<HttpResult<ShareLuckyResponse>>() {
                        override fun onSuccess(data:HttpResult<ShareLuckyResponse> ) {
                            view?.onDataLoaded(  "nice-finevideo-service/api/activity/treasure/share_lucky", "", data )
                        }
                    },
                    { e -> logShareLuckyError(e) }
                )
            )
        }
    }

    private fun logShareLuckyError(e: Throwable) {
        e.printStackTrace()
    }

    override fun loadUserDetail() {
        val userId = UserSession.currentUserId
        // TextUtils.isEmpty covers both null and empty, so no request is made until UserSession
        // holds a user id.
        if (!TextUtils.isEmpty(userId)) {
            addDisposable(
                RetrofitHelper.postJsonObject(
                    url = "nice-finevideo-service/api/user/detail",
                    `object` = UserDeRequest(userId = userId),
                    consumer = object : HttpCallback<HttpResult<LoginResponse>>() {
                        // Parsed as LoginResponse, the same type login uses, but tagged with the
                        // user-detail path so the view can tell the two apart.
                        override fun onSuccess(data:HttpResult<LoginResponse> ) {
                            view?.onDataLoaded(  "nice-finevideo-service/api/user/detail", "", data )
                        }
                    },
                    { e -> onUserDetailError(this, e) }
                )
            )
        }
    }

    private fun onUserDetailError(presenter: BaseActivityPresenter, e: Throwable) {
        // Unlike onLoginError, this notifies the view before printing the stack trace.
        presenter.view?.onRequestError("nice-finevideo-service/api/user/detail")
        e.printStackTrace()
    }

    /**
     * Carries the caller's nickName and a presenter reference, and looks up presenter.view only
     * when the response arrives.
     */
    class VideoDetailCallback(
        private val nickName: String,
        private val presenter: BaseActivityPresenter
    ) : HttpCallback<HttpResult<VideoDetailResponse>>() {
        override fun onSuccess(data:HttpResult<VideoDetailResponse>) {
            // Replaces whatever nickname the server returned: loadVideoDetail("42", "nick", 1)
            // delivers data whose userNickname is "nick".
            data.data.userNickname  = nickName
            presenter.view?.onDataLoaded(  "nice-finevideo-service/api/video/app/detail", "", data )
        }
    }

    /**
     * A setting the screen cleared locally: its stored value is fetched again from sys/config so
     * the screen holds the server's value, not a stale one.
     */
    fun removeSetting(settingCode: String) {
        loadConfig(settingCode)
    }

    /**
     * A setting the screen marked as done locally: its app config is fetched again, so the screen
     * gets the server's answer for it through onTaskSuccess.
     */
    fun markSetting(settingCode: String) {
        // The answer comes back through onDataLoaded tagged ConfigKeys.appConfig with settingCode
        // as key, the same path removeSetting uses.
        loadConfig(settingCode)
    }

    /**
     * inline with reified T makes T::class.java available at runtime, but only the raw class
     * reaches Gson, so any type arguments of T play no part in the parse.
     */
    inline fun <reified T> parseJson(json: String): T {
        // A new Gson is built on every call, and nothing is kept between parses.
        val gson = Gson()
        return gson.fromJson(json, T::class.java)
    }


}
