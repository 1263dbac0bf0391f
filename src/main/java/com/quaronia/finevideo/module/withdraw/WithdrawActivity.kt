/*
 * Shows the user's balance next to a list of withdrawal tiers, tracks progress toward the chosen
 * tier and submits a withdrawal. initData attaches the adapter and asks WithdrawVM to fetch the
 * list. The result arrives through responseLiveData, which fills the adapter and balance and
 * selects the first tier. A tier chosen by default or by a tap is stored in
 * viewModel.withDrawListDto, which the confirm button later reads to decide whether to call
 * createWithdraw.
 */
package com.quaronia.finevideo.module.withdraw

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityWithdrawBinding
import com.quaronia.finevideo.module.withdraw.adapter.WithdrawAwardAdapter
import com.quaronia.finevideo.module.withdraw.vm.WithdrawVM
import unnamed.ToastUtils
import unnamed.AnalyticsTracker
import unnamed.UserSession

/**
 * @Description: 提现
 */
class WithdrawActivity : BaseVBActivity<ActivityWithdrawBinding, WithdrawVM>(),
    BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Built on first access and shared by the observer, initData and onItemClick.
     */
    private val mAdapter by lazy { WithdrawAwardAdapter() }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
    }


    override fun initView() {
        binding.ivBack.setOnClickListener(this)
        binding.ivWithdrawConfirm.setOnClickListener(this)
        // selectItem reads viewModel.withdrawResponse, not this emitted value, so the view model
        // must have stored that field by the time this runs.
        viewModel.responseLiveData.observe(this) { withDrawResponse ->
            mAdapter.setNewData(withDrawResponse.withDrawList)
            binding.tvMyMoney.text = "${withDrawResponse.userMoney}"
            if (withDrawResponse.withDrawList.isNotEmpty()) {
                // 默认选中第一项
                selectItem(0)
            }
        }
    }

    /**
     * Fills the remaining-amount text and progress bar for one tier. With a balance of 3.5 and a
     * tier of 10, the text is "6.50元", the bar has max 10 and progress 3, and the label shows 35%.
     */
    private fun selectItem(index: Int) {
        val withDrawResponse = viewModel.withdrawResponse ?: return
        if (withDrawResponse.withDrawList.isEmpty()) {
            return
        }
        // An index outside 0..size-1 is ignored, leaving the current selection and views
        // unchanged.
        if (index < 0 || index > withDrawResponse.withDrawList.size - 1) {
            return
        }
        viewModel.withDrawListDto = withDrawResponse.withDrawList[index]
        viewModel.withDrawListDto!!.apply {
            val mWithdrawMoney = withdrawMoney
            val mUserMoney = withDrawResponse.userMoney
            if (mUserMoney >= mWithdrawMoney) {
                binding.tvOffsetWithdrawMoney.text = "0元"
                binding.pbWithdrawCondition.max = 100
                binding.pbWithdrawCondition.progress = 100
                binding.tvWithdrawConditionProgress.text = "进度:100%"
            } else {
                val subtract = mWithdrawMoney - mUserMoney
                binding.tvOffsetWithdrawMoney.text = String.format("%.2f元", subtract)
                // ProgressBar takes Int values, so both amounts are truncated; a tier below 1
                // gives a max of 0.
                binding.pbWithdrawCondition.max = mWithdrawMoney.toInt()
                binding.pbWithdrawCondition.progress = mUserMoney.toInt()
                binding.tvWithdrawConditionProgress.text =
                    "进度:${(mUserMoney / mWithdrawMoney * 100).toInt()}%"
            }
        }
    }

    override fun initData() {
        mAdapter.onItemClickListener = this
        binding.rvWithdraw.adapter = mAdapter
        viewModel.fetchWithdrawList()
        AnalyticsTracker.trackPageEvent("进入提现页面", 1)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                PO6()
            }

            R.id.iv_withdraw_confirm -> {
                viewModel.withDrawListDto?.run {
                    // The balance check uses UserSession, not the response's userMoney. If no tier
                    // is selected, run is skipped, but the click is still tracked below.
                    if (UserSession.instance.userMoney >= withdrawMoney) {
                        // createWithdraw is called only once a response has loaded.
                        viewModel.withdrawResponse?.apply {
                            viewModel.createWithdraw(this@WithdrawActivity)
                        }
                    } else {
                        ToastUtils.showToast("未到达领取金额", this@WithdrawActivity)
                    }
                }
                AnalyticsTracker.trackPageEvent("点击立即提现", 2)
            }
        }
    }

    /**
     * The back button routes here, so a close event is logged before the base PO6 runs.
     */
    override fun PO6() {
        AnalyticsTracker.trackDialogEvent(
            "弹窗点击",
            51,
            0,
            "",
            "",
            pageType = "提现弹窗",
            pageFrom = "关闭"
        )
        super.PO6()
    }

    /**
     * Updates the progress views first and then moves the adapter's highlight to the tapped row.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        selectItem(position)
        mAdapter.setSelectedPosition(position)
    }
}
