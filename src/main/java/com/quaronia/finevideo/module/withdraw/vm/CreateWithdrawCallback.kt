/*
 * Shows a short toast reporting a successful withdrawal when the create-withdraw request succeeds;
 * only the success case is overridden.
 */
package com.quaronia.finevideo.module.withdraw.vm

import android.content.Context
import android.widget.Toast
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback

class CreateWithdrawCallback(private val context: Context) : HttpCallback<HttpResult<Any>>() {
    override fun onSuccess(data: HttpResult<Any>) {
        Toast.makeText(context, "提现成功", Toast.LENGTH_SHORT).show()
    }
}
