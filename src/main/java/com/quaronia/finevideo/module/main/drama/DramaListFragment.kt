/*
 * Shows one category's dramas as a paged list that loads more pages as the user scrolls.
 * newInstance stores the category name and drama type in the arguments, and initData copies them
 * into the view model. initData then builds the adapter and item spacing and sends the first
 * request. Each result arrives through dramaListLiveData, and the observer checks the view model's
 * pageNo to decide whether to replace or append. Tapping a cover opens the detail screen for that
 * drama and sends an analytics event.
 */
package com.quaronia.finevideo.module.main.drama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentDramaListBinding
import com.quaronia.finevideo.module.detail.csjdrama.CsjDramaDetailActivity
import com.quaronia.finevideo.module.main.drama.adapter.DramaListAdapter
import com.quaronia.finevideo.module.main.drama.vm.DramaListVM
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.AnalyticsTracker
import unnamed.DensityUtils

/**
 * 短剧列表
 */
class DramaListFragment : BaseVBFragment<FragmentDramaListBinding, DramaListVM>(),
    BaseQuickAdapter.OnItemClickListener {

    private var dramaAdapter: DramaListAdapter? = null

    companion object {
        private const val KEY_CATEGORY_NAME = "categoryName"
        private const val KEY_DRAMA_TYPE = "dramaType"

        /**
         * The category name may be null here, and initData reads a missing or null name back as an
         * empty keyword.
         */
        fun newInstance(categoryName: String?, dramaType: Int): DramaListFragment {
            val args = Bundle().apply {
                putString(KEY_CATEGORY_NAME, categoryName)
                putInt(KEY_DRAMA_TYPE, dramaType)
            }
            return DramaListFragment().apply {
                arguments = args
            }
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        // The keyword is also passed to the detail screen on click, so it has to be set before any
        // item can be tapped.
        val keyword = arguments?.getString(KEY_CATEGORY_NAME) ?: ""
        viewModel.keyword = keyword
        // A missing drama type argument gives 0 instead of failing.
        viewModel.dramaType = arguments?.getInt(KEY_DRAMA_TYPE) ?: 0

        dramaAdapter = DramaListAdapter()
        dramaAdapter?.apply {
            setOnItemClickListener(this@DramaListFragment)
            // The scroll target is passed as binding.rvList, so the adapter must be attached to
            // that same RecyclerView below.
            setOnLoadMoreListener({
                // The page number advances before each load-more request, and the observer below
                // treats any value above 1 as a follow-up page.
                viewModel.pageNo += 1
                viewModel.requestAllDrama()
            }, binding.rvList)
            setEnableLoadMore(true)
            // Load-more is asked for early, once the user scrolls to within 15 items of the end,
            // instead of waiting for the last row.
            setPreLoadNumber(15)
        }
        // The spacing comes from dimension resources, converted to whole pixels, with an extra 4dp
        // of bottom space added after.
        val gridItemDecoration = StaggeredItemDecoration(
            resources.getDimension(R.dimen.dist_10).toInt(),
            resources.getDimension(R.dimen.dist_16).toInt(),
            resources.getDimension(R.dimen.dist_16).toInt()
        )
        gridItemDecoration.setBottomSpace(DensityUtils.dp(4F))
        binding.rvList.addItemDecoration(gridItemDecoration)
        binding.rvList.adapter = dramaAdapter

        viewModel.dramaListLiveData.observe(this) {
            // The first page (pageNo 1 or less) replaces the list, and later pages append to it,
            // so the counter must be reset before a fresh first request.
            if (viewModel.pageNo > 1) {
                dramaAdapter?.addData(it)
            } else {
                dramaAdapter?.setNewData(it)
            }
            // A full page means more may follow. With pageSize 20, a page of 20 items keeps
            // load-more on, while a page of 12 calls loadMoreEnd(true), which in this library
            // hides the end-of-list footer.
            if (it.size >= viewModel.pageSize) {
                dramaAdapter?.loadMoreComplete()
            } else {
                dramaAdapter?.loadMoreEnd(true)
            }
        }
        // The first request uses whatever pageNo the view model holds at this point, and the
        // observer treats it as a first page only if that value is 1 or less.
        viewModel.requestAllDrama()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (adapter) {
            is DramaListAdapter -> {
                // This bounds check drops clicks whose position is outside the current data.
                if (position in 0 until adapter.itemCount) {
                    adapter.getItem(position)?.let {
                        CsjDramaDetailActivity.start(requireContext(), it.dramaId,viewModel.keyword, "点击短剧封面")
                        AnalyticsTracker.trackEvent("点击短剧封面", 2, 0, it)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The binding is inflated without the container, so the layout's root parameters are not
     * resolved against a parent.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDramaListBinding {
        return FragmentDramaListBinding.inflate(inflater)
    }
}
