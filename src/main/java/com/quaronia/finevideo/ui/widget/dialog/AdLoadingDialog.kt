package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdLoadingBinding
import razerdp.basepopup.BasePopupWindow

class AdLoadingDialog(context: Context) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogAdLoadingBinding

    init {
        k(WqN(R.layout.dialog_ad_loading))
        Q(false)
        a(false)
        O(false)
        setPriority(Priority.HIGH)
    }

    /**
     * The binding exists only after this callback, so the start and stop overrides depend on it
     * having run first.
     */
    override fun vFNPP(contentView: View) {
        super.vFNPP(contentView)
        mBinding = DialogAdLoadingBinding.bind(contentView)
    }

    override fun hPW(): Boolean {
        mBinding.lavLoading.playAnimation()
        return super.hPW()
    }

    override fun irVWC(): Boolean {
        mBinding.lavLoading.cancelAnimation()
        return super.irVWC()
    }

}
