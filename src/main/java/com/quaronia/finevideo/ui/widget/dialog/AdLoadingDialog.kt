/*
 * Shows a modal loading popup that cannot be closed by the back key or an outside tap, and that
 * runs its animation only while it is shown.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdLoadingBinding
import razerdp.basepopup.BasePopupWindow

class AdLoadingDialog(context: Context) : BasePopupWindow(context) {

    /**
     * Assigned in onViewCreated; the show and dismiss hooks read it, so it must already be set by
     * then or the lateinit read throws.
     */
    private lateinit var mBinding: DialogAdLoadingBinding

    init {
        setContentView(createPopupById(R.layout.dialog_ad_loading))
        setPopupFadeEnable(false)
        setBackPressEnable(false)
        setOutSideDismiss(false)
        // High priority, together with the disabled back and outside dismissal, keeps the popup up
        // until code calls dismiss.
        setPriority(Priority.HIGH)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogAdLoadingBinding.bind(contentView)
    }

    override fun onBeforeShow(): Boolean {
        mBinding.lavLoading.playAnimation()
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        mBinding.lavLoading.cancelAnimation()
        return super.onBeforeDismiss()
    }

}
