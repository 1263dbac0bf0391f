/*
 * Binds image URLs to rows in the store lists. For each row, convert loads the URL with Glide into
 * the view with id image, using 5 dp rounded corners and a transparent placeholder. The layout
 * resource passed in decides the row's shape.
 */
package com.quaronia.charmvideo.substitute.tab2

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import unnamed.DensityUtils
import com.bumptech.glide.request.RequestOptions
import unnamed.RoundedTransform

class StoreImgListAdapter(layoutResId: Int, dateList: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, dateList) {

    /**
     * A new transform and options object is built on every bind; the row layout must contain an
     * ImageView with id image.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = holder.getView<ImageView>(R.id.image)
        val transform =
            RoundedTransform(holder.itemView.context, DensityUtils.dp2px(5, holder.itemView.context))
        transform.setCorners(true, true, true, true)
        val requestOptions = RequestOptions.placeholderOf(R.color.transparent).transform(transform)

        Glide.with(holder.itemView.context).load(item).apply(requestOptions).into(imageView)

    }


}
