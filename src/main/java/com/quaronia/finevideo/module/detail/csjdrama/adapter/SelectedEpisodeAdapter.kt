/*
 * Turns a list of episode numbers into cells, marking one as playing and any at or above unLockNum
 * as locked. Callers pass the selection and the new list together through setSelectedEpisode, and
 * convert hands each row to bindEpisode. selectedPosition counts from zero while the items count
 * from one.
 */
package com.quaronia.finevideo.module.detail.csjdrama.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

class SelectedEpisodeAdapter(private val unLockNum: Int) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_select_episode, ArrayList()) {

    // 当前选中的集数（播放中）
    private var selectedPosition = 0

    /**
     * 设置选中的集数
     * @param position 选中的集数
     * @param episodeList 剧集列表
     */
    fun setSelectedEpisode(position: Int, episodeList: List<Int>) {
        // The selection is stored before setNewData so that the rebind that follows reads the new
        // value.
        this.selectedPosition = position
        setNewData(episodeList)
    }

    /**
     * Example: selectedPosition 2 marks episode 3 as playing, shown with the playing icon and
     * orange text; with unLockNum 5, episodes 5 and above show the lock icon.
     */
    protected fun bindEpisode(holder: BaseViewHolder, episodeNum: Int) {
        // 是否是当前播放的剧集
        val isPlaying = selectedPosition == episodeNum - 1

        // 是否是加锁剧集
        val isLock = episodeNum >= unLockNum

        // 设置剧集
        holder.setText(R.id.tv_episode, episodeNum.toString())
        holder.setVisible(R.id.iv_playing, isPlaying)
        holder.setVisible(R.id.iv_lock, isLock)
        holder.setTextColor(
            R.id.tv_episode,
            Color.parseColor(if (isPlaying) "#FF6F21" else "#9E9E9E")
        )
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        bindEpisode(holder, item)
    }
}
