package com.quaronia.finevideo.module.main.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.databinding.ItemHistoryBinding
import unnamed.DramaHistoryItem
import unnamed.GlideImageLoader

class HistoryDramaAdapter : RecyclerView.Adapter<HistoryDramaAdapter.HistoryDramaViewHolder>() {
    private var items = listOf<DramaHistoryItem>()
    var onItemClick: (DramaHistoryItem) -> Unit = {}

    /**
     * The caller's list is kept, not copied; mutating it afterwards without calling setItems again
     * desyncs the adapter.
     */
    fun setItems(data: List<DramaHistoryItem>) {
        items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryDramaViewHolder {
        val binding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryDramaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HistoryDramaViewHolder, position: Int) {
        // position comes from RecyclerView and must stay below items.size; items is swapped whole
        // in setItems, so getItemCount and binding always read the same list.
        val item = items[position]
        //加载封面
        GlideImageLoader.loadWebpRadius(
            holder.binding.ivCover.context,
            item.coverUrl, holder.binding.ivCover, 0
        )
        // The listener captures this bind's item, so a recycled holder gets a fresh listener on
        // every bind and never reports an old row.
        holder.binding.root.setOnClickListener {
            onItemClick(item)
        }

        holder.binding.tvTotalEpisode.text="共"+item.totalEpisode + "集"
        holder.binding.tvCurEpisode.text = "看到第" + item.curEpisode + "集"
        holder.binding.tvTitleHistory.text = item.dramaName
    }

    override fun getItemCount(): Int = items.size

    class HistoryDramaViewHolder(val binding: ItemHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
