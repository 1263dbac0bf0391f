/*
 * Shows DPDrama search results as RecyclerView rows with cover, title, description and a reward
 * line. Each row's first display is reported to AnalyticsTracker, tagged with the search key.
 * setSearchResult loads data: it stores the key and list, clears the exposure record and redraws
 * everything. Binding checks and fills exposedPositions, so each position sends one exposure per
 * result set. Row and play taps call the assignable callbacks and then Sensors Data auto-tracking.
 */
package com.quaronia.finevideo.module.search.adapter

import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.quaronia.finevideo.databinding.ItemSearchDramaBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.AnalyticsTracker
import unnamed.GlideImageLoader

class SearchDramaItemAdapter : RecyclerView.Adapter<SearchDramaItemAdapter.SearchDramaItemViewHolder>() {

    private var dramas: List<DPDrama> = emptyList()
    /**
     * This is sent as reaSource with every exposure event. It stays empty until the first
     * setSearchResult.
     */
    private var searchKey = ""
    // 记录每个位置曝光埋点是否已上报
    private val exposedPositions = LongSparseArray<Boolean>()

    var onItemClick: (DPDrama) -> Unit = { }
    var onPlayClick: (DPDrama) -> Unit = { }

    fun setSearchResult(searchKey: String, dramas: List<DPDrama>) {
        this.searchKey = searchKey
        this.dramas = dramas
        // Clearing lets positions in the new result list report again. Without it, a position seen
        // in an earlier search would stay silent.
        exposedPositions.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchDramaItemViewHolder {
        val binding = ItemSearchDramaBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SearchDramaItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchDramaItemViewHolder, position: Int) {
        val drama = dramas[position]

        // 图片
        GlideImageLoader.loadWebpRadius(
            holder.binding.ivImage.context,
            drama.coverImage,
            holder.binding.ivImage,
            6
        )

        // 标题 & 描述
        holder.binding.tvName.text = drama.title
        holder.binding.tvDesc.text = drama.desc

        // 点击事件
        holder.binding.root.setOnClickListener { dispatchItemClick(drama, it) }
        holder.binding.tvPlay.setOnClickListener { dispatchPlayClick(drama, it) }

        // 动态设置 tvRedPackTitle 文案：看完可赚<total / 4 * 3>元
        val textPrice = "看完可赚" + (drama.total / 4 * 3) + "元"
        holder.binding.tvRedPackTitle.text = textPrice

        // 曝光埋点（只上报一次）
        if (exposedPositions.indexOfKey(holder.layoutPosition.toLong()) < 0) {
            AnalyticsTracker.trackEvent(
                "展示短剧封面",
                1,
                0,
                drama,
                reaSource = searchKey
            )
            exposedPositions.put(holder.layoutPosition.toLong(), true)
        }
    }

    @SensorsDataInstrumented
    private fun dispatchItemClick(item: DPDrama, it: View?) {
        onItemClick(item)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    @SensorsDataInstrumented
    private fun dispatchPlayClick(item: DPDrama, it: View?) {
        onPlayClick(item)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    override fun getItemCount(): Int = dramas.size

    class SearchDramaItemViewHolder(
        val binding: ItemSearchDramaBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
