/*
 * Episode picker that splits a drama's episodes into tabs of 20 and shows the chosen page in a
 * SelectedEpisodeAdapter list. Callers use setSelection to store the current episode, tab and
 * initial position and then show the popup. onBeforeShow rebuilds the tabs, groups and adapter
 * from that state. Tab switches refresh the list and send an analytics event. An item tap reports
 * its position together with the current tab, then dismisses the popup.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSelectEpisodeBinding
import com.quaronia.finevideo.module.detail.csjdrama.adapter.SelectedEpisodeAdapter
import com.quaronia.finevideo.mvp.model.bean.Episode
import razerdp.basepopup.BasePopupWindow
import unnamed.AnalyticsTracker

class SelectEpisodeDialog(
    activity: FragmentActivity,
    private val currentEpisode: Int,
    private val dramaId: Long,
    private val dramaTitle: String,
    private val totalEpisode: Int,
    private val categoryName: String,
    private val listener: EpisodeSelectListener?
) :
    BasePopupWindow(activity), TabLayout.OnTabSelectedListener,
    BaseQuickAdapter.OnItemClickListener {

    private lateinit var mBinding: DialogSelectEpisodeBinding

    /**
     * Holds one Episode per tab, at the same index as its tab in tabLayout.
     */
    private val episodeGroups = arrayListOf<Episode>()
    private var selectedTab = 0
    private var episodeAdapter: SelectedEpisodeAdapter? = null
    private var selectedEpisode = 0
    private var initialPosition = 0

    init {
        setContentView(createPopupById(R.layout.dialog_select_episode))
        setPopupFadeEnable(true)

        mBinding.tvDramaTitle.text = dramaTitle
        mBinding.tvTotalEpisode.text = "已更新至第${totalEpisode}集"
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun buildEpisodeTabs() {
        // The listener is detached while tabs are rebuilt, so adding tabs fires no onTabSelected
        // callback or analytics event.
        mBinding.tabLayout.removeOnTabSelectedListener(this)
        mBinding.tabLayout.removeAllTabs()
        episodeGroups.clear()
        // One tab for every page of up to 20 episodes
        val pageSize = 20
        var pageStart = 1
        // For totalEpisode 45 this runs 3 times and gives 1 - 20, 21 - 40 and 41 - 45. For 40, the
        // third pass has pageStart 41 and pageEnd clamped to 40, so its range is empty and no tab
        // is added.
        repeat(totalEpisode / pageSize + 1) {
            val temp = arrayListOf<Int>()
            var pageEnd = (pageStart - 1) + pageSize
            if (pageEnd > totalEpisode) {
                pageEnd = totalEpisode
            }
            for (i in pageStart..pageEnd) {
                temp.add(i)
            }
            if (temp.isNotEmpty()) {
                val tabName = "$pageStart - $pageEnd"
                episodeGroups.add(Episode(tabName, temp))
                mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(tabName))
            }
            pageStart = pageEnd + 1
        }
        mBinding.tabLayout.addOnTabSelectedListener(this)
        episodeAdapter = SelectedEpisodeAdapter(initialPosition).apply {
            setOnItemClickListener(this@SelectEpisodeDialog)
        }
        mBinding.rvEpisode.adapter = episodeAdapter
        // Set directly because select() below, on an already selected tab, only triggers
        // onTabReselected, which does nothing here; selectedTab must index an existing page.
        episodeAdapter?.setSelectedEpisode(selectedEpisode, episodeGroups[selectedTab].episodeDramaGroup)
        mBinding.tabLayout.getTabAt(selectedTab)?.select()
    }

    override fun onBeforeShow(): Boolean {
        buildEpisodeTabs()
        return super.onBeforeShow()
    }


    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab falls back to the first page.
        selectedTab = tab?.position ?: 0
        episodeAdapter?.setSelectedEpisode(selectedEpisode, episodeGroups[selectedTab].episodeDramaGroup)
        AnalyticsTracker.trackDramaEvent(
            "滑动/点击切换剧集分页",
            58,
            currentEpisode,
            dramaId,
            dramaTitle,
            totalEpisode,
            categoryName
        )
    }

    /**
     * These must be stored before showPopupWindow, since onBeforeShow builds the tabs and adapter
     * from them.
     */
    fun setSelection(selectEpisode: Int, selectTag: Int, initialPosition: Int) {
        selectedEpisode = selectEpisode
        selectedTab = selectTag
        this.initialPosition = initialPosition
        showPopupWindow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogSelectEpisodeBinding.bind(contentView)
    }

    interface EpisodeSelectListener {
        fun onEpisodeSelected(initialPosition: Int, selectedTab: Int)
    }

    /**
     * Reports the tapped position together with the current tab, then closes.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        listener?.onEpisodeSelected(position, selectedTab)
        dismiss()
    }

}
