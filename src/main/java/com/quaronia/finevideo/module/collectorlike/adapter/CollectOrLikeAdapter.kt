/*
 * Binds each CollectOrLikeItem to the item_collect_or_like layout. It fills in the drama name and
 * a total-episode label, then loads the cover through GlideImageLoader with all four corners
 * rounded.
 */
package com.quaronia.finevideo.module.collectorlike.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.CollectOrLikeItem
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DisplayUtils
import unnamed.GlideImageLoader

class CollectOrLikeAdapter :
    BaseQuickAdapter<CollectOrLikeItem, BaseViewHolder>(R.layout.item_collect_or_like) {
    /**
     * Computed once per adapter, in pixels, and reused for every cover.
     */
    private val radius = DisplayUtils.dpToPx(6f)

    override fun convert(holder: BaseViewHolder, item: CollectOrLikeItem?) {
        // A null item is skipped, and its holder is not bound.
        if (item == null) return
        holder.setText(R.id.tv_name, item.dramaName)
        // The count sits between the two fixed characters. For example, a total of 30 gives
        // "全30集".
        holder.setText(R.id.tv_total_episode, "全" + item.total + "集")

        val coverView = holder.getView<ImageView>(R.id.iv_cover)
        GlideImageLoader.instance.loadErrorRounded(
            coverView.context, item.coverUrl,
            coverView, 0, radius, 0,
            RoundedCornersTransformation.CornerType.ALL
        )
    }
}
