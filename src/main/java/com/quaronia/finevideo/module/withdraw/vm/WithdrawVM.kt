/*
 * Holds the state of the withdrawal screen. fetchWithdrawList loads the options on an IO
 * coroutine, and WithdrawListCallback writes the result into withdrawResponse and
 * responseLiveData. createWithdraw submits the option in withDrawListDto, which callers must set
 * before calling it, and sends at most one request per second.
 */
package com.quaronia.finevideo.module.withdraw.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.ActivityTaskRequest
import com.quaronia.finevideo.http.bean.CreateWithdrawRequest
import com.quaronia.finevideo.mvp.model.bean.WithDrawListDto
import com.quaronia.finevideo.mvp.model.bean.WithDrawResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class WithdrawVM : ViewModel() {

    /**
     * Exposed read-only through getResponseLiveData; the callback publishes to it with postValue,
     * which also works off the main thread.
     */
    internal val responseLiveData = MutableLiveData<WithDrawResponse>()

    var withdrawResponse: WithDrawResponse? = null

    fun getResponseLiveData(): LiveData<WithDrawResponse> = responseLiveData

    var withDrawListDto: WithDrawListDto? = null

    /**
     * Time in milliseconds of the last createWithdraw attempt that had an amount set, including
     * attempts that were dropped.
     */
    private var lastClickTime = 0L

    fun createWithdraw(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        // With no amount chosen, nothing is sent and lastClickTime stays unchanged.
        if (withDrawListDto == null) {
            return@launch
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated requests within one second
        if (currentTimeMillis - lastClickTime < 1000) {
            // The time is refreshed even on a dropped tap. With taps at 0, 600 and 1200 ms, only
            // the first is sent, because 1200 - 600 is still under 1000.
            lastClickTime = currentTimeMillis
            return@launch
        }
        lastClickTime = currentTimeMillis
        RetrofitHelper.post(
            path = "nice-playlet-service/api/withdraw/createWithdraw",
            data = CreateWithdrawRequest(
                activityType = withDrawListDto!!.activityType,
                amount = withDrawListDto!!.withdrawMoney
            ),
            callback = CreateWithdrawCallback(context)
        )
    }

    fun fetchWithdrawList() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.post(
            path = "nice-playlet-service/api/withdraw/getWithdrawList",
            data = ActivityTaskRequest("REDPACK_WITHDRAW"),
            callback = WithdrawListCallback(this@WithdrawVM)
        )
    }

}
