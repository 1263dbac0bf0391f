/*
 * Renders the list of withdrawal amounts and marks one row as selected by its adapter position.
 * setSelectedPosition changes the stored position and redraws only the old and the new row.
 * convert then styles each row by comparing that position with the holder's layout position.
 */
package com.quaronia.finevideo.module.withdraw.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.WithDrawListDto
import unnamed.MoneyFormatter

class WithdrawAwardAdapter : BaseQuickAdapter<WithDrawListDto, BaseViewHolder>(R.layout.item_withdraw_award, ArrayList()) {

    /**
     * Starts at 0, so the first row is drawn as selected as soon as items are bound.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored, and on an empty list every position is ignored
        // because itemCount - 1 is -1.
        if (position < 0 || position > itemCount - 1) {
            return
        }
        val oldPosition = selectedPosition
        selectedPosition = position
        // Reselecting the current row triggers no redraw.
        if (oldPosition != selectedPosition) {
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: WithDrawListDto) {
        val isSelected = selectedPosition == holder.layoutPosition
        holder.setText(R.id.tv_withdraw_money, MoneyFormatter.format(item.withdrawMoney))
        holder.setBackgroundRes(
            R.id.ll_withdraw_award,
            if (isSelected) R.drawable.bg_withdraw_award_item_sel else R.drawable.bg_withdraw_award_item_nor
        )
        holder.setTextColor(
            R.id.tv_withdraw_money,
            Color.parseColor(
                if (isSelected) "#F13F3F" else "#151616"
            )
        )
        holder.setTextColor(
            R.id.tv_withdraw_unit,
            Color.parseColor(
                if (isSelected) "#F13F3F" else "#151616"
            )
        )
    }
}
