/*
 * Shows an award count out of a total, with one button that dismisses it.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogHoverTaskIncompleteBinding

import razerdp.basepopup.BasePopupWindow

class HoverTaskIncompleteDialog(
    activity: FragmentActivity,
    awardNum: Int,
    totalNum: Int
) : BasePopupWindow(activity) {

    private lateinit var mBinding: DialogHoverTaskIncompleteBinding

    init {
        setContentView(createPopupById(R.layout.dialog_hover_task_incomplete))
        setPopupFadeEnable(true)

        // mBinding is usable here because setContentView above has already run onViewCreated,
        // which binds it; moving these lines before setContentView would read an uninitialized
        // lateinit.
        mBinding.tvAwardNum.text = awardNum.toString()
        mBinding.tvTotalNum.text = totalNum.toString()

        mBinding.tvConfirm.setOnClickListener { dismiss() }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogHoverTaskIncompleteBinding.bind(contentView)
    }
}
