/*
 * Binds each short drama item to an item_hot_drama row: the cover loads with 8dp rounded corners
 * and a placeholder, the title is set, and the heat count is shown before "人在追". A null item or
 * field falls back to an empty string or zero.
 */
package com.quaronia.finevideo.module.main.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.main.bean.PlayletBaseConfigItem
import unnamed.DensityUtil
import unnamed.GlideImageLoader
import unnamed.MoneyFormatter

class HotDramaListAdapter(data: List<PlayletBaseConfigItem>) : BaseQuickAdapter<PlayletBaseConfigItem, BaseViewHolder>(
    R.layout.item_hot_drama) {

    override fun convert(
        holder: BaseViewHolder,
        item: PlayletBaseConfigItem?
    ) {
        val iconUrl = item?.coverUrl ?: ""
        val title = item?.dramaName ?: ""
        val heatNum = item?.heatNum?:0
        // 超过一万时以万为单位显示
        val displayHeat = if (heatNum > 10000) {
            // Example: 25000 becomes 2.5 here and then gets a "w" suffix, while exactly 10000
            // takes the else branch and shows as "10000".
            val wanValue = heatNum / 10000.0
            "${MoneyFormatter.formatDecimal(wanValue)}w"
        } else {
            heatNum.toString()
        }

        GlideImageLoader.loadRoundedWithPlaceholder(holder.itemView.context,
            iconUrl,holder.getView<ImageView>(R.id.iv_cover),DensityUtil.dp2px(8f),0,R.mipmap.ic_diy_placeholder,R.mipmap.ic_diy_placeholder)
        holder.setText(R.id.tv_drama_title,title)
        holder.setText(R.id.tv_hot_num,"${displayHeat}人在追")
    }

    init {
        setNewData(data)
    }

}
