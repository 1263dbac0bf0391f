/*
 * Serves the signed-in user's details to a screen, reading cached values from UserSession and
 * refreshing them from the user detail endpoint. refreshUserInfo and requestUserInfo both go
 * through fetchUserDetail. That method stamps lastRequestTime, saves the returned data into
 * UserSession, posts it to userLiveData and then posts Event(10033) on the message bus.
 * refreshIfExpired uses the timestamp to throttle repeat requests. Observers reach userLiveData
 * only through the read-only getProtectedUserLiveData.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import unnamed.DebugConfig
import unnamed.Event
import unnamed.HttpCallback
import unnamed.MessageBus
import unnamed.UserSession

class MineVM : ViewModel() {

    private val userLiveData = UnPeekLiveData<LoginResponse?>()
    private var lastRequestTime = 0L
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private var currentStatus = 0

    fun getCurrentStatus(): Int {
        return currentStatus
    }

    fun setCurrentStatus(status: Int) {
        currentStatus = status
    }

    fun getLoginResponse(): LoginResponse? {
        return UserSession.currentUser
    }

    fun isMember(): Boolean {
        return UserSession.hasActiveVip()
    }

    fun isLoggedOut(): Boolean {
        return !UserSession.isRegisterTypeDefault
    }

    /**
     * Posts the cached user first so observers can render at once, then fetches fresh details.
     * With an empty user id, the cached value is the only post.
     */
    fun refreshUserInfo() {
        val currentData = getLoginResponse()
        userLiveData.postValue(currentData)
        val userId = UserSession.currentUserId
        if (userId.isNotEmpty()) {
            val requestData = UserDeRequest(userId)
            fetchUserDetail(requestData)
        }
    }

    fun requestUserInfo() {
        val userId = UserSession.currentUserId
        if (userId.isNotEmpty()) {
            val requestData = UserDeRequest(userId)
            fetchUserDetail(requestData)
        } else {
            // Unlike refreshUserInfo, no cached value is posted here, so a missing id clears
            // observers with null.
            userLiveData.postValue(null)
        }
    }

    fun refreshIfExpired() {
        if (DateTimeUtils.isIntervalExpired(lastRequestTime)) {
            requestUserInfo()
        }
    }

    private fun fetchUserDetail(request: UserDeRequest) {
        // Stamped before the request is sent, not when it answers, so a request that fails still
        // counts toward the refreshIfExpired interval.
        lastRequestTime = System.currentTimeMillis()
        RetrofitHelper.postJsonObject(
            "nice-finevideo-service/api/user/detail",
            request,
            object : HttpCallback<HttpResult<LoginResponse>>() {

                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    val userData = result.data
                    // Saved before posting, so listeners that read UserSession after the LiveData
                    // update or the bus event see the new data.
                    UserSession.saveLoginResponse(userData)
                    try {
                        userLiveData.postValue(userData)
                    } catch (ignored: Exception) {
                        if (DebugConfig.isDebugMode()) {
                            ToastUtils.showShort("MineVM 用户信息获取失败, e: ${ignored.message}")
                        }
                    }
                    // Sent after every successful response, even when the post above threw.
                    MessageBus.shared().post(Event(10033))
                }
            }
        ) {
            // request failures are ignored
        }
    }

    fun getProtectedUserLiveData(): ProtectedUnPeekLiveData<LoginResponse?> {
        return userLiveData
    }
}
