/*
 * Binds the drama list rows: the cover, title, reward line and episode status. The first ten
 * layout positions also get a rank badge. The adapter sends one display analytics event per layout
 * position, recording the positions already reported in a sparse map.
 */
package com.quaronia.finevideo.module.main.drama.adapter

import android.util.LongSparseArray
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.drama.bean.DramaListItem
import unnamed.AnalyticsTracker
import unnamed.DensityUtils
import unnamed.GlideImageLoader

class DramaListAdapter : BaseQuickAdapter<DramaListItem, BaseViewHolder>(R.layout.item_drama_list) {

    //已经展示过的
    private val exposedPositions = LongSparseArray<Boolean>()

    /**
     * A null item still binds, with an empty cover URL and title and a total of 0.
     */
    override fun convert(holder: BaseViewHolder, item: DramaListItem?) {
        val coverUrl = item?.coverUrl ?: ""
        val title = item?.dramaName ?: ""
        val total = item?.total ?: 0

        val coverIv = holder.getView<ImageView>(R.id.iv_cover)
        GlideImageLoader.instance.loadRoundedWithPlaceholder(
            holder.itemView.context, coverUrl, coverIv, DensityUtils.dp(8F), 0,
            R.mipmap.ic_diy_placeholder, R.mipmap.ic_diy_placeholder)
        holder.setText(R.id.tv_title, title)
        // The reward is total / 4 * 3 in integer math, so the division rounds down first. For
        // total 10 that is 2 * 3 = 6. Any total below 4 gives 0.
        holder.setText(R.id.tv_drama_reward, "看完可赚${total / 4 * 3}元")

        // 更新状态
        if (item?.status == 0) {
            holder.setText(R.id.tv_total_episode, "已完结共${total}集")
        } else {
            holder.setText(R.id.tv_total_episode, "更新至" + total + "集")
        }

        // The badge depends on where the row sits on screen, not on the data. Positions 0 to 9 get
        // ic_top1 to ic_top10, and any later row gets resource 0, which leaves the icon empty.
        holder.setImageResource(R.id.iv_top_icon, getTopIconRes(holder.layoutPosition))


        // Keys are layout positions, not drama ids. So each position is reported once for the
        // adapter's lifetime, even after setNewData replaces the list.
        if (exposedPositions.indexOfKey(holder.layoutPosition.toLong()) < 0) {
            AnalyticsTracker.trackEvent("展示短剧封面", 1, 0, item)
            // 展示后记录已经被展示过
            exposedPositions.put(holder.layoutPosition.toLong(), true)
        }


    }

    private fun getTopIconRes(pos: Int): Int {
        return when (pos) {
            0 -> R.mipmap.ic_top1
            1 -> R.mipmap.ic_top2
            2 -> R.mipmap.ic_top3
            3 -> R.mipmap.ic_top4
            4 -> R.mipmap.ic_top5
            5 -> R.mipmap.ic_top6
            6 -> R.mipmap.ic_top7
            7 -> R.mipmap.ic_top8
            8 -> R.mipmap.ic_top9
            9 -> R.mipmap.ic_top10
            else -> 0
        }
    }
}
