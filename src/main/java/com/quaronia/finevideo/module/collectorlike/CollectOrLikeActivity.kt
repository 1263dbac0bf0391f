/*
 * Shows a list of dramas the user has collected or liked, chosen by an integer page type passed in
 * the launching intent. start() puts that type into the intent. initData copies it into the view
 * model, sets the title and asks the view model for the list. initView renders each list the view
 * model's itemsFlow emits. Tapping an item opens the drama detail screen at the item's current
 * episode.
 */
package com.quaronia.finevideo.module.collectorlike

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCollectOrLikeBinding
import com.quaronia.finevideo.http.bean.CollectOrLikeItem
import com.quaronia.finevideo.module.collectorlike.adapter.CollectOrLikeAdapter
import com.quaronia.finevideo.module.collectorlike.vm.CollectOrLikeViewModel
import com.quaronia.finevideo.module.detail.csjdrama.CsjDramaDetailActivity
import kotlinx.coroutines.launch
import unnamed.DensityUtils

class CollectOrLikeActivity : BaseVBActivity<ActivityCollectOrLikeBinding, CollectOrLikeViewModel>(),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Converted to pixels once, when the activity is constructed, and used as the horizontal gap
     * around every list item.
     */
    private val itemSpace = DensityUtils.dpToPx(4f)

    companion object {
        const val EXTRA_PAGE_TYPE = "page_type"
        const val TYPE_COLLECT = 1
        const val TYPE_LIKE = 0
        fun start(context: Context, type: Int) {
            val intent = Intent(context, CollectOrLikeActivity::class.java)
            intent.putExtra(EXTRA_PAGE_TYPE, type)
            context.startActivity(intent)
        }
    }

    private val adapter = CollectOrLikeAdapter()

    override fun initData() {
        // If the extra is missing, the page falls back to TYPE_LIKE (0), so the like list is
        // shown.
        val page = intent.getIntExtra(EXTRA_PAGE_TYPE, TYPE_LIKE)
        // The page type is stored before getCollectOrLikeList is called, so the view model already
        // has it when the list is requested.
        viewModel.page = page
        binding.tvTitle.text =
            if (viewModel.page == TYPE_COLLECT) "我的收藏" else "我的点赞"
        viewModel.getCollectOrLikeList()
        // Adds itemSpace to the left and right of every item. The top and bottom offsets stay as
        // the super call leaves them.
        binding.rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                parent.getChildAdapterPosition(view)
                outRect.right = itemSpace
                outRect.left = itemSpace
            }
        })
    }

    override fun initView() {
        adapter.setOnItemClickListener(this)
        binding.rvList.adapter = adapter
        binding.ivBack.setOnClickListener { finish() }
        // The collection runs in lifecycleScope. Each emitted list replaces the adapter's data as
        // a whole instead of being appended.
        lifecycleScope.launch {
            viewModel.itemsFlow.collect {
                adapter.setNewData(it)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val model = adapter?.data?.get(position) as CollectOrLikeItem
        // An episode of 0 is sent as 1, so a drama with no recorded progress opens at episode 1.
        // For example, 0 becomes 1 and 5 stays 5.
        val index = if (model.curEpisode == 0) 1 else model.curEpisode
        val title = if (viewModel.page == TYPE_COLLECT) "我的收藏" else "我的点赞"
        // The same page title is passed for both string arguments.
        CsjDramaDetailActivity.start(
            this@CollectOrLikeActivity,
            model.dramaId.toLong(),
            title,
            title,
            index
        )
    }
}
