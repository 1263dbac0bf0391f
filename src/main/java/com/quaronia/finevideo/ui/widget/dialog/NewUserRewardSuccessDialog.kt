/*
 * Confirms a granted new-user reward by showing the formatted amount. The confirm and close images
 * each record which one was tapped for analytics and then dismiss. Outside and back dismissal are
 * not changed, so they keep the BasePopupWindow defaults.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserRewardSuccessBinding

import razerdp.basepopup.BasePopupWindow

import unnamed.AnalyticsTracker
import unnamed.MoneyFormatter

class NewUserRewardSuccessDialog(
    context: Context,
    private val money: Double
) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogNewUserRewardSuccessBinding

    init {
        setContentView(createPopupById(R.layout.dialog_new_user_reward_success))
        setPopupFadeEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogNewUserRewardSuccessBinding.bind(contentView)

        // money is a constructor property, so it is already assigned when onViewCreated runs
        // inside setContentView in init.
        mBinding.tvMoney.text = MoneyFormatter.formatMoneyStyle2(money)
        mBinding.ivConfirm.setOnClickListener {
            AnalyticsTracker.trackClick(
                "弹窗点击", 51, 0, 0L, "", 0, "",
                popupTitle = "新人红包发放奖励弹窗", buttonName = "开心收下"
            )
            dismiss()
        }
        mBinding.ivClose.setOnClickListener {
            AnalyticsTracker.trackClick(
                "弹窗点击", 51, 0, 0L, "", 0, "",
                popupTitle = "新人红包发放奖励弹窗", buttonName = "关闭"
            )
            dismiss()
        }
    }
}
