package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogRecommendLoadingBinding
import razerdp.basepopup.BasePopupWindow

class RecommendLoadingDialog(context: Context) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogRecommendLoadingBinding

    init {
        k(WqN(R.layout.dialog_recommend_loading))
        // Both settings are false so the loading dialog cannot be closed by the user. Only code
        // can close it.
        Q(false)
        O(false)
    }

    override fun hPW(): Boolean {
        mBinding.lavLoading.playAnimation()
        return super.hPW()
    }

    /**
     * The animation is stopped when the dialog closes so it does not keep running while hidden.
     */
    override fun irVWC(): Boolean {
        mBinding.lavLoading.cancelAnimation()
        return super.irVWC()
    }

    override fun vFNPP(contentView: View) {
        super.vFNPP(contentView)
        mBinding = DialogRecommendLoadingBinding.bind(contentView)
    }
}
