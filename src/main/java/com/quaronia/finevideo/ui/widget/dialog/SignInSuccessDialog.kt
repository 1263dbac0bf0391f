/*
 * Shows a popup that reports a sign-in reward amount, formatted once when the content view is
 * created. The confirm and close buttons each log a click event, run the caller's onDialogDismiss
 * callback and then dismiss the popup, so the callback always fires before dismissal.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSignInSuccessBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnalyticsTracker
import unnamed.MoneyFormatter

class SignInSuccessDialog(context: Context,private val money:Double, val onDialogDismiss:()->Unit) : BasePopupWindow(context){

    private lateinit var binding: DialogSignInSuccessBinding

    init {
        setContentView(createPopupById(R.layout.dialog_sign_in_success))
        setPopupFadeEnable(true)
    }
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Views are filled and listeners are attached here because the binding exists only after
        // this point.
        binding = DialogSignInSuccessBinding.bind(contentView)
        binding.tvMoney.text = MoneyFormatter.formatMoney(money)

        binding.ivConfirm.setOnClickListener {
            AnalyticsTracker.trackEvent("弹窗点击", 51, 0, 0L, "", 0, "", null, 0.0, null, "签到发放奖励弹窗",
                "开心收下")
            onDialogDismiss.invoke()
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            // This is the same event as the confirm button's, except for the final label argument.
            AnalyticsTracker.trackEvent("弹窗点击", 51, 0, 0L, "", 0, "", null, 0.0, null, "签到发放奖励弹窗",
                "关闭")
            onDialogDismiss.invoke()
            dismiss()
        }

    }


}
