package com.quaronia.finevideo.module.main.drama.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import unnamed.DensityUtils
import unnamed.DramaHistoryItem
import unnamed.GlideImageLoader

class DramaHistoryAdapter : BaseQuickAdapter<DramaHistoryItem, BaseViewHolder>(R.layout.item_drama_history) {

    override fun convert(holder: BaseViewHolder, item: DramaHistoryItem) {
        val coverUrl = item.coverUrl
        val title = item.dramaName

        val coverIv = holder.getView<ImageView>(R.id.iv_cover)
        // Covers use 5dp corners and fall back to the same placeholder while loading and on error.
        GlideImageLoader.instance.loadRoundedDefaultsFile(
            holder.itemView.context, coverUrl, coverIv, DensityUtils.dp(5F), 0,
            R.mipmap.ic_diy_placeholder, R.mipmap.ic_diy_placeholder)
        holder.setText(R.id.tv_title, title)
        // The current episode and total episode counts are shown as stored, with no bounds check
        // between them.
        holder.setText(R.id.tv_current_episode, "看到第${item.curEpisode}集")
        holder.setText(R.id.tv_total_episode, "共${item.totalEpisode}集")
    }

}
