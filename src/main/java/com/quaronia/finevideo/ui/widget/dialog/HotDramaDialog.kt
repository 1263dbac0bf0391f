/*
 * Lists hot dramas in a popup that closes only through its own controls. Picking an item hands it
 * to HotDramaSelectListener and dismisses, while the confirm view only records an analytics click
 * and dismisses. The list is built in onViewCreated, which runs inside setContentView in init;
 * dramaList is a constructor property, so it is already assigned there.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogHotDramaBinding
import com.quaronia.finevideo.module.main.main.adapter.HotDramaListAdapter
import com.quaronia.finevideo.module.main.main.bean.PlayletBaseConfigItem

import razerdp.basepopup.BasePopupWindow

import unnamed.AnalyticsTracker

class HotDramaDialog(
    context: Context,
    private val dramaList: List<PlayletBaseConfigItem>,
    private val listener: HotDramaSelectListener?
) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogHotDramaBinding

    init {
        setContentView(createPopupById(R.layout.dialog_hot_drama))
        setPopupFadeEnable(true)
        setBackPressEnable(false)
        setOutSideDismiss(false)

        mBinding.lavConfirm.setOnClickListener {
            AnalyticsTracker.trackClickEvent("热剧弹窗-查看更多")
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogHotDramaBinding.bind(contentView)

        val adapter = HotDramaListAdapter(dramaList)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let {
                listener?.onDramaSelected(it)
                dismiss()
            }
        }
        mBinding.rvList.adapter = adapter
    }

    interface HotDramaSelectListener {
        fun onDramaSelected(item: PlayletBaseConfigItem)
    }
}
