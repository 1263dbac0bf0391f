/*
 * Binds a list of SearchInfo entries into RecyclerView rows showing cover, name, description and a
 * reward line. Callers load data with setItems, which replaces the list and redraws every row.
 * Taps on a row or on its play button go to the assignable callbacks and are then passed to
 * Sensors Data auto-tracking.
 */
package com.quaronia.finevideo.module.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.databinding.ItemSearchDramaBinding
import com.quaronia.finevideo.http.bean.SearchInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.GlideImageLoader

class LikeDramaItemAdapter : RecyclerView.Adapter<LikeDramaItemAdapter.LikeDramaItemViewHolder>() {

    private var items: List<SearchInfo> = emptyList()

    /**
     * Both callbacks default to no-op lambdas, so a tap before a caller assigns one only triggers
     * the tracking call.
     */
    var onItemClick: (SearchInfo) -> Unit = { }
    var onPlayClick: (SearchInfo) -> Unit = { }

    /**
     * There is no per-item diff: notifyDataSetChanged rebinds every visible row.
     */
    fun setItems(data: List<SearchInfo>) {
        this.items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikeDramaItemViewHolder {
        val binding = ItemSearchDramaBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LikeDramaItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LikeDramaItemViewHolder, position: Int) {
        val item = items[position]

        // 图片
        GlideImageLoader.loadWebpRadius(
            holder.binding.ivImage.context,
            item.coverUrl,
            holder.binding.ivImage,
            6
        )

        // 标题 & 描述
        holder.binding.tvName.text = item.name
        holder.binding.tvDesc.text = item.desc

        // 点击事件
        holder.binding.root.setOnClickListener { dispatchItemClick( item, it) }
        holder.binding.tvPlay.setOnClickListener { dispatchPlayClick(item, it) }

        // 动态设置 tvRedPackTitle 文案：看完可赚<total / 4 * 3>元
        val textPrice = "看完可赚" + (item.total / 4 * 3) + "元"
        holder.binding.tvRedPackTitle.text = textPrice
    }

    /**
     * The callback runs first, then the tapped view is handed to auto-tracking.
     */
    @SensorsDataInstrumented
    private fun dispatchItemClick(item: SearchInfo, it: View?) {
        onItemClick(item)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    @SensorsDataInstrumented
    private fun dispatchPlayClick(item: SearchInfo, it: View?) {
        onPlayClick(item)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    override fun getItemCount(): Int = items.size

    class LikeDramaItemViewHolder(
        val binding: ItemSearchDramaBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
