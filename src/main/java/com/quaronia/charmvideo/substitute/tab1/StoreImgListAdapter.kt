/*
 * Binds each collected image URL to a grid cell by loading it with Glide into the view with id
 * image, showing a transparent placeholder and clipping all four corners with a 5 dp radius.
 */
package com.quaronia.charmvideo.substitute.tab1

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import unnamed.DensityUtils
import com.bumptech.glide.request.RequestOptions
import unnamed.RoundedCornersTransformation2

class StoreImgListAdapter(layoutResId: Int, dateList: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, dateList) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val collectImg = holder.getView<ImageView>(R.id.image)
        // Converts the 5 dp radius to pixels through the item view's context on every bind, so the
        // corner size follows screen density.
        val radiuPx = DensityUtils.dpToPx(5, holder.itemView.context)
        val transformation = RoundedCornersTransformation2(holder.itemView.context, radiuPx).apply {
            setCorners(true, true, true, true)
        }
        val options = RequestOptions.placeholderOf(R.color.transparent).transform(transformation)
        Glide.with(holder.itemView.context)
            .load(item)
            .apply(options).into(collectImg)
    }

}
