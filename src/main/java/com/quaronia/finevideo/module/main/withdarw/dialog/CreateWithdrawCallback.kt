/*
 * Handles a successful withdraw request by showing a short success toast in the dialog's context,
 * ignoring the response body.
 */
package com.quaronia.finevideo.module.main.withdarw.dialog

import android.widget.Toast
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback

class CreateWithdrawCallback(private val dialog: WithdrawDialog) : HttpCallback<HttpResult<Any?>>() {
    override fun onSuccess(data: HttpResult<Any?>) {
        Toast.makeText(dialog.context, "提现成功", Toast.LENGTH_SHORT).show()
    }
}
