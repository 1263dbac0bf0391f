/*
 * Handles two splash-screen jobs: it reports an analytics event when the app is opened from a
 * push, and it fetches an A/B value on an IO coroutine and saves it to preferences when the
 * request succeeds. The two calls are independent of each other, and neither one reads or sets
 * ready.
 */
package com.quaronia.finevideo.module.splash.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.splash.bean.ABValueResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.HttpCallback
import unnamed.PreferenceStore

class SplashVM : ViewModel() {

    var ready = false

    /**
     * 用户由推送唤起应用时上报埋点
     */
    fun trackPushLaunch(intent: Intent) {
        val intentTitle = intent.getStringExtra("pushTitle")
        // When the intent carries no pushTime, -1 is reported in its place.
        val pushTime = intent.getIntExtra("pushTime", -1)
        // The event is sent only when the title is non-empty, so the empty-string fallback below
        // is never reached.
        if (!intentTitle.isNullOrEmpty()) {
            AnalyticsTracker.trackEvent(
                "用户由推送唤起并进入应用",
                intentTitle ?: "",
                pushTime,
                DateTimeUtils.getCurrentHour()
            )
        }
    }

    fun getABValue() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.request(
            "nice-playlet-service/api/playlet/ab/getAbValue",
            BaseRequestData(),
            object : HttpCallback<HttpResult<ABValueResponse>>() {
                override fun onSuccess(resp: HttpResult<ABValueResponse>) {
                    // Only onSuccess is overridden, so the stored value is written only on success
                    // and other outcomes leave the key unchanged.
                    PreferenceStore.put(
                        "ABTest-newUserFlowAbValue",
                        resp.data.newUserFlowAbValue
                    )
                }
            })
    }
}
