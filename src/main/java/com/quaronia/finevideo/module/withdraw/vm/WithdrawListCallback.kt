/*
 * On success, stores the withdraw-list payload on the view model and then posts it to
 * responseLiveData, so direct reads and observers get the same value.
 */
package com.quaronia.finevideo.module.withdraw.vm

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.WithDrawResponse
import unnamed.HttpCallback

class WithdrawListCallback(private val vm: WithdrawVM) : HttpCallback<HttpResult<WithDrawResponse>>() {
    override fun onSuccess(data: HttpResult<WithDrawResponse>) {
        vm.withdrawResponse = data.data
        vm.responseLiveData.postValue(data.data)
    }
}
