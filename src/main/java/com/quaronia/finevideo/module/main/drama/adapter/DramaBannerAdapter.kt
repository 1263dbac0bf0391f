/*
 * Binds banner pages: each shows the drama title and a rounded web cover, and a tap hands the item
 * to the optional listener. The adapter also keeps a selected position, and it redraws the old and
 * new items whenever that position changes.
 */
package com.quaronia.finevideo.module.main.drama.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.main.bean.PlayletBaseConfigItem
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.GlideImageLoader
import unnamed.IndexChecks

class DramaBannerAdapter(private val listener: BannerClickListener?) :
    BaseBannerAdapter<PlayletBaseConfigItem>() {

    /**
     * The selection starts at index 1 before any call to setSelectedPosition.
     */
    private var selectedPosition: Int = 1
    private var itemWidth: Int = SizeUtils.dp2px(98f)
    private var itemHeight: Int = SizeUtils.dp2px(128f)

    fun setSelectedPosition(position: Int) {
        // Positions outside 0 to itemCount - 1 are ignored. With no items the range is empty, so
        // every call returns here.
        if (position !in 0..itemCount - 1) return
        val oldPosition = selectedPosition
        selectedPosition = position
        // Both the old and the new positions are refreshed, but only when the selection really
        // moves.
        if (oldPosition != position) {
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
    }


    override fun bindData(
        holder: BaseViewHolder<PlayletBaseConfigItem>,
        data: PlayletBaseConfigItem,
        position: Int,
        pageSize: Int
    ) {
        val itemPosition = position
        // The real item position passed in is checked against mList size before binding. The
        // holder's adapter position is not used.
        IndexChecks.checkedIndex(itemPosition, mList.size)

        // 设置标题
        holder.setText(R.id.tv_drama_title, data.dramaName)

        //设置封面
        val bannerImage = holder.findViewById<ImageView>(R.id.iv_banner_image)
        GlideImageLoader.instance.loadWebpRadius(
            holder.itemView.context,
            data.coverUrl,
            bannerImage,
            6
        )


        //banner 点击事件
        holder.itemView.setOnClickListener {
            // With a null listener the page still takes clicks but nothing happens.
            listener?.onBannerClick(data)
        }


    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_drama_banner
    }

    interface BannerClickListener {
        fun onBannerClick(item: PlayletBaseConfigItem)
    }

}
