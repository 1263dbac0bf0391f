/*
 * Popup dialog that loads the user's redpack withdraw options, shows the balance and the amount
 * still needed, and submits a withdraw request for the selected option. onViewCreated starts the
 * list request, binds the views and collects withdrawState, which the list callback fills on the
 * main dispatcher; each non-null value refreshes the balances, the adapter and the title. Tapping
 * an item rewrites the title from UserSession.userMoney, and the withdraw button calls
 * createWithdraw for the adapter's selected item. All network and collection coroutines live in
 * lifecycleOwner's scope until its ON_DESTROY, not until the dialog is dismissed.
 */
package com.quaronia.finevideo.module.main.withdarw.dialog

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.drake.net.utils.scopeNetLife
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogWithdrawBinding
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.ActivityTaskRequest
import com.quaronia.finevideo.http.bean.CreateWithdrawRequest
import com.quaronia.finevideo.module.main.withdarw.adapter.WithdrawDialogAwardAdapter
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.WithDrawResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import razerdp.basepopup.BasePopupWindow
import unnamed.AnalyticsTracker
import unnamed.HttpCallback
import unnamed.UserSession
import java.text.DecimalFormat

class WithdrawDialog(
    context: Context,
    val lifecycleOwner: LifecycleOwner
) : BasePopupWindow(context) {
    private lateinit var binding: DialogWithdrawBinding

    private val awardAdapter = WithdrawDialogAwardAdapter()
    /**
     * Starts as null so the collector skips rendering until the first list response arrives.
     */
    private val withdrawState = MutableStateFlow<WithDrawResponse?>(null)
    /**
     * Time of the last withdraw attempt, accepted or rejected, used by createWithdraw to drop taps
     * less than 1000 ms apart.
     */
    private var lastClickTime = 0L

    init {
        contentView = createPopupById(R.layout.dialog_withdraw)
    }

    override fun onBeforeShow(): Boolean {
        AnalyticsTracker.trackEvent("进入提现页面", 1)
        return super.onBeforeShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        loadWithdrawList()
        binding = DialogWithdrawBinding.bind(contentView)
        binding.ivWithdraw.setOnClickListener {
            AnalyticsTracker.trackEvent("点击立即提现", 2)
        }
        binding.ivClose.setOnClickListener {
            AnalyticsTracker.trackClickEvent("弹窗点击", 51, 0, "", "", pageName = "提现弹窗", buttonName = "关闭")
            dismiss()
        }
        // Remaining amount is the item's target minus UserSession.userMoney; with target 10.0 and
        // balance 3.5 the title shows 6.50, and a gap of 0.5 shows as .50 because "#.00" drops the
        // leading zero.
        awardAdapter.onItemClick = {
            val targetMoney = it.withdrawMoney
            val currentMoney = UserSession.userMoney
            val needMoney = targetMoney - currentMoney
            binding.tvTitle.text = "达到指定金额即可提现，提现金额还需要${DecimalFormat("#.00").format(needMoney)}元"
        }
        lifecycleOwner.scopeNetLife(Lifecycle.Event.ON_DESTROY, Dispatchers.Main) {
            withdrawState.collect {
                if (it == null) {
                    return@collect
                }

                binding.tvMyMoney.text = "${it.userMoney}元"
                binding.tvAllMoney.text = "${it.userMoney}元"

                awardAdapter.setNewData(it.withDrawList)
                // The default title uses the first option and the response's own balance rather
                // than UserSession.
                if (it.withDrawList.isNotEmpty()) {
                    val desTargetMoney = it.withDrawList[0].withdrawMoney
                    val desCurrentMoney = it.userMoney
                    val desNeedMoney = desTargetMoney - desCurrentMoney
                    binding.tvTitle.text =
                        "达到指定金额即可提现，提现金额还需要${DecimalFormat("#.00").format(desNeedMoney)}元"
                }
            }
        }

        binding.ivWithdraw.setOnClickListener {
            val currentItem = awardAdapter.getSelectedItem()
            // With no selected item the tap does nothing.
            currentItem?.let {
                createWithdraw(
                    activityType = it.activityType,
                    withdrawMoney = it.withdrawMoney
                )
            }
        }

        binding.rvAward.adapter = awardAdapter

    }

    private fun loadWithdrawList() = lifecycleOwner.scopeNetLife(
        Lifecycle.Event.ON_DESTROY,
        Dispatchers.IO
    ) {
        RetrofitHelper.postJsonObject(
            "nice-playlet-service/api/withdraw/getWithdrawList",
            `object` = ActivityTaskRequest("REDPACK_WITHDRAW"),
            object : HttpCallback<HttpResult<WithDrawResponse>>() {
                override fun onSuccess(data: HttpResult<WithDrawResponse>) {
                    // StateFlow does not re-deliver a value equal to the current one, and null
                    // data leaves the collector idle.
                    lifecycleOwner.scopeNetLife(Lifecycle.Event.ON_DESTROY, Dispatchers.Main) {
                        withdrawState.emit(data.data)
                    }
                }
            }
        )
    }

    private fun createWithdraw(activityType: String, withdrawMoney: Double) = lifecycleOwner.scopeNetLife(
        Lifecycle.Event.ON_DESTROY,
        Dispatchers.IO
    ) {
        val currentTime = System.currentTimeMillis()
        // 检查两次点击之间的时间差
        if (currentTime - lastClickTime < 1000) {
            // Rejected taps still move lastClickTime, so taps at 0, 800 and 1600 ms send only the
            // first request.
            lastClickTime = currentTime
            return@scopeNetLife  // 如果在1秒内再次点击，直接返回
        }
        lastClickTime = currentTime
        RetrofitHelper.postEncryptedJson(
            "nice-playlet-service/api/withdraw/createWithdraw",
            any = CreateWithdrawRequest(activityType, withdrawMoney),
            consumer = CreateWithdrawCallback(this@WithdrawDialog)
        ) {
            // This block's toast is separate from the success toast shown by
            // CreateWithdrawCallback.
            Toast.makeText(context, "余额不足，观看解锁短剧可获取红包", Toast.LENGTH_SHORT).show()
        }
    }

}
