/*
 * Lists withdrawal amounts as selectable tiles in a dialog and keeps a single selection by index.
 * selectedPosition starts at 0, so the first tile is highlighted before any tap. A tap reports the
 * item through onItemClick and moves the selection with selectPosition, which rebinds every row.
 * It then logs an analytics event with the amount. getSelectedItem reads the current index back
 * against data.
 */
package com.quaronia.finevideo.module.main.withdarw.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemWithdrawDialogAwardBinding
import com.quaronia.finevideo.mvp.model.bean.WithDrawListDto
import unnamed.AnalyticsTracker

class WithdrawDialogAwardAdapter :
    RecyclerView.Adapter<WithdrawDialogAwardAdapter.WithdrawDialogAwardViewHolder>() {

    var data: List<WithDrawListDto> = emptyList()

    /**
     * An index into data, not an id; setNewData leaves it unchanged, so after a new list the same
     * index stays selected.
     */
    var selectedPosition = 0

    var onItemClick: (item: WithDrawListDto) -> Unit = {}

    fun setNewData(data: List<WithDrawListDto>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Returns null for -1 or for an index that is out of range of data, such as while the list
     * is empty.
     */
    fun getSelectedItem(): WithDrawListDto? {
        return if (selectedPosition == -1) {
            null
        } else {
            data.getOrNull(selectedPosition)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WithdrawDialogAwardViewHolder {
        return WithdrawDialogAwardViewHolder(
            ItemWithdrawDialogAwardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: WithdrawDialogAwardViewHolder,
        position: Int
    ) {
        val item: WithDrawListDto = data[position]
        holder.binding.tvMoney.text = "${item.withdrawMoney}元"
        // The listener captures the position from this bind; each selection change calls
        // notifyDataSetChanged, so every row is rebound with its current position.
        holder.binding.root.setOnClickListener {
            onItemClick.invoke(item)
            selectPosition(position)
            AnalyticsTracker.trackEvent("切换提现金额", 3, item.withdrawMoney)
        }
        // The selected tile gets red-orange text and the selected background; every other tile
        // gets green text and the unselected background.
        if (selectedPosition == position) {
            holder.binding.tvMoney.setTextColor(Color.parseColor("#FF421A"))
            holder.binding.root.background = ResourcesCompat.getDrawable(
                holder.binding.root.resources,
                R.drawable.bg_withdraw_dialog_award_item_selected,
                null
            )
        } else {
            holder.binding.tvMoney.setTextColor(Color.parseColor("#07C160"))
            holder.binding.root.background = ResourcesCompat.getDrawable(
                holder.binding.root.resources,
                R.drawable.bg_withdraw_dialog_award_item_unselected,
                null
            )
        }


    }

    override fun getItemCount() = data.size

    /**
     * Rebinds all rows, not just the old and new selections, so both highlights change together.
     */
    fun selectPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    class WithdrawDialogAwardViewHolder(val binding: ItemWithdrawDialogAwardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
