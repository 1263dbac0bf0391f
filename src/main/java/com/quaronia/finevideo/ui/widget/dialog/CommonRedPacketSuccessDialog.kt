/*
 * Shows a popup with a formatted money amount and a title from the caller, plus confirm and close
 * buttons. The views are bound and filled in onViewCreated. Either button logs a click event
 * tagged with popName and its own button label, then calls onDialogDismiss and then dismisses.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNormalRedPacketSuccessBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker
import unnamed.MoneyFormatter

class CommonRedPacketSuccessDialog(
    context: Context,
    private val money: Double,
    private val title: String,
    private val popName: String,
    val onDialogDismiss: () -> Unit
) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogNormalRedPacketSuccessBinding

    init {
        setContentView(createPopupById(R.layout.dialog_normal_red_packet_success))
        // Unlike the ad loading popup, fading is on here and the back and outside dismissal
        // settings are left unchanged.
        setPopupFadeEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogNormalRedPacketSuccessBinding.bind(contentView)
        mBinding.apply {
            tvMoney.text = MoneyFormatter.money(money)
            tvTitle.text = title
            ivConfirm.setOnClickListener {
                //埋点
                EventTracker.trackEvent(
                    "弹窗点击",
                    51,
                    0,
                    0L,
                    "",
                    0,
                    "",
                    entry = popName,
                    button = "开心收下"
                )

                // The callback runs before dismiss, so it executes while the popup is still up.
                onDialogDismiss.invoke()
                dismiss()
            }
            ivClose.setOnClickListener {
                //埋点
                EventTracker.trackEvent(
                    "弹窗点击",
                    51,
                    0,
                    0L,
                    "",
                    0,
                    "",
                    entry = popName,
                    button = "关闭"
                )

                onDialogDismiss.invoke()
                dismiss()
            }
        }
    }
}
