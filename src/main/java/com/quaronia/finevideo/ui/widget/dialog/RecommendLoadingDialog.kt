/*
 * Loading popup with no fade whose animation runs only while it is shown: playback starts in
 * onBeforeShow and is cancelled in onBeforeDismiss.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogRecommendLoadingBinding
import razerdp.basepopup.BasePopupWindow

class RecommendLoadingDialog(context: Context) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogRecommendLoadingBinding

    init {
        // Binds through onViewCreated, and the show and dismiss hooks below read the view through
        // mBinding.
        setContentView(createPopupById(R.layout.dialog_recommend_loading))
        setPopupFadeEnable(false)
        // Outside taps do not close it, so dismissal is left to the code that showed it.
        setOutSideDismiss(false)
    }

    override fun onBeforeShow(): Boolean {
        mBinding.lavLoading.playAnimation()
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        mBinding.lavLoading.cancelAnimation()
        return super.onBeforeDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogRecommendLoadingBinding.bind(contentView)
    }
}
