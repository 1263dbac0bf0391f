/*
 * Drives a drama search screen made of a search field, a history chip group, a "like" list and a
 * result list, all fed by DramaSearchViewModel. The search button, the keyboard search action and
 * the history chips all write keyword and pageIndex into the view model before they call
 * searchDrama, so searchDrama works from the state set just before it. Results, history, hint and
 * like items come back through flows that initData collects in lifecycleScope. Each result
 * emission decides which sections are visible. Clicks on result or like items open
 * CsjDramaDetailActivity, and most user steps also send an AnalyticsTracker event.
 */
package com.quaronia.finevideo.module.search

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.bytedance.sdk.dp.DPDrama
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityDramaSearchBinding
import com.quaronia.finevideo.module.detail.csjdrama.CsjDramaDetailActivity
import com.quaronia.finevideo.module.search.adapter.LikeDramaItemAdapter
import com.quaronia.finevideo.module.search.adapter.SearchDramaItemAdapter
import com.quaronia.finevideo.module.search.vm.DramaSearchViewModel
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.SearchHistoryEntity
import unnamed.UserSession

class DramaSearchActivity : BaseVBActivity<ActivityDramaSearchBinding, DramaSearchViewModel>() {
    private val searchAdapter = SearchDramaItemAdapter()
    private val likeAdapter = LikeDramaItemAdapter()

    override fun initData() {
        binding.ivBack.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            finish()
        }
        // The button searches with whatever text the field holds and sets pageIndex back to 1
        // first, so the tracked event reports page 1.
        binding.tvSearch.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            viewModel.pageIndex = 1
            viewModel.keyword = binding.etSearch.text.toString()
            viewModel.searchDrama(viewModel.keyword)
            AnalyticsTracker.trackEvent(
                "开始搜索",
                3,
                0,
                UserSession.userMoney,
                0,
                viewModel.keyword,
                viewModel.pageIndex,
                0,
            )
        }
        // A search runs only for the IME search action with non-blank text, and blank text does
        // nothing. Returning false leaves the event unconsumed, so the editor's default handling
        // still runs.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (v.text.isNotBlank()) {
                    viewModel.pageIndex = 1
                    viewModel.keyword = v.text.toString()
                    KeyboardUtils.hideSoftInput(this)
                    viewModel.searchDrama(viewModel.keyword)
                    AnalyticsTracker.trackEvent(
                        "开始搜索",
                        3,
                        0,
                        UserSession.userMoney,
                        0,
                        viewModel.keyword,
                        viewModel.pageIndex,
                        0,
                    )
                }
            }
            return@setOnEditorActionListener false
        }
        binding.ivDelete.setOnClickListener {
            // Emptying the field fires the text watcher below, which hides ivDelete because the
            // length drops to 0.
            binding.etSearch.setText("")
            viewModel.clearSearchResult()
        }
        // This runs on every text change, so the delete icon shows only while the field has text,
        // and one input event is tracked for each changed character rather than once per session.
        binding.etSearch.addTextChangedListener(onTextChanged = { text: CharSequence?, _, _, _ ->
            if ((text?.length ?: 0) > 0) {
                binding.ivDelete.visibility = View.VISIBLE
            } else {
                binding.ivDelete.visibility = View.GONE
            }
            AnalyticsTracker.trackEvent(
                "开始输入内容",
                2,
                0,
                UserSession.userMoney,
                0,
            )
        })
        // Four child coroutines collect on their own, so history, results, hint and like items can
        // update in any order. They are tied to lifecycleScope and stop when the activity is
        // destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.history.collect { its: List<SearchHistoryEntity> ->
                    binding.rvSearchResult.scrollToPosition(0)
                    binding.tvNoHistory.visibility = if (its.isNotEmpty()) View.GONE else View.VISIBLE
                    showChips(its)
                    // Anchor the "like" title below whichever view is currently shown
                    val topToBottom =
                        if (its.isEmpty()) R.id.tv_no_history else R.id.chip_group
                    binding.tvTitleLike.apply {
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        params.topToBottom = topToBottom
                        // Assigning layoutParams back makes the view request a new layout.
                        // Changing the params object alone would not move the title.
                        layoutParams = params
                    }
                }
            }
            launch {
                viewModel.dramaResults.collect {
                    // An empty result list brings back the history title, chips, like list and
                    // like title and hides the result list, and any results reverse this. For
                    // example, 0 hits leaves the history and like sections visible, while 5 hits
                    // leaves only rvSearchResult.
                    binding.tvSearchHistoryTitle.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                    binding.chipGroup.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                    binding.rvLikeList.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                    binding.tvTitleLike.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                    if (it.isNotEmpty()) {
                        // tvNoHistory is only forced hidden here. On an empty result it keeps
                        // whatever the history collector last set.
                        binding.tvNoHistory.visibility = View.GONE
                    }
                    binding.rvSearchResult.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                    // The keyword is passed along with the list, so the adapter receives the term
                    // that produced these results.
                    searchAdapter.setSearchResult(viewModel.keyword, it)

                    AnalyticsTracker.trackEvent(
                        "展示搜索结果",
                        4,
                        0,
                        UserSession.userMoney,
                        0,
                        viewModel.keyword,
                        viewModel.pageIndex,
                        it.size,
                    )
                }
            }
            launch {
                viewModel.searchInfoName.collect {
                    // A null name leaves the current hint in place.
                    if (it != null) binding.etSearch.hint = it
                }
            }
            launch {
                viewModel.likeInfo.collect {
                    likeAdapter.setItems(it)
                }
            }
        }
        // Cover and play clicks behave the same way. Each opens the detail screen by the drama's
        // id with the same source labels and tracks one cover-click event carrying the keyword.
        searchAdapter.onItemClick = { it: DPDrama ->
            CsjDramaDetailActivity.start(this, it.id,"搜索","搜索")
            AnalyticsTracker.trackDramaEvent(
                "点击短剧封面",
                2,
                0,
                it,
                keyword = viewModel.keyword,
            )
        }
        searchAdapter.onPlayClick = { it: DPDrama ->
            CsjDramaDetailActivity.start(this, it.id,"搜索","搜索")
            AnalyticsTracker.trackDramaEvent(
                "点击短剧封面",
                2,
                0,
                it,
                keyword = viewModel.keyword,
            )
        }
        likeAdapter.onItemClick = {
            CsjDramaDetailActivity.start(this,it.value.toLong(),"搜索","搜索")
        }
        // The like row's play button opens the drama as its cover does.
        likeAdapter.onPlayClick = likeAdapter.onItemClick
    }

    /**
     * Rebuilds the chip group from scratch on every history emission, and removeAllViews keeps old
     * chips from piling up with each update.
     */
    private fun showChips(list: List<SearchHistoryEntity>) {
        with(binding.chipGroup) {
            removeAllViews()
            list.forEach {
                Chip(this@DramaSearchActivity).apply {
                    setTextColor(Color.parseColor("#88888D"))
                    text = it.keyword
                    chipBackgroundColor =
                        ColorStateList.valueOf(Color.parseColor("#F5F7FB"))
                    textSize = 12f
                    shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(100f).build()
                    chipStartPadding = 12f
                    chipEndPadding = 12f
                    // Tapping a chip copies its label into the field and searches at once. Inside
                    // apply, text refers to the chip's own label.
                    setOnClickListener {
                        viewModel.pageIndex = 2
                        viewModel.keyword = text.toString()
                        // Setting the field's text also fires the text watcher, so ivDelete
                        // appears and an input event is tracked along with the search event.
                        binding.etSearch.setText(viewModel.keyword)
                        viewModel.searchDrama(viewModel.keyword)
                        AnalyticsTracker.trackEvent(
                            "开始搜索",
                            3,
                            0,
                            UserSession.userMoney,
                            0,
                            viewModel.keyword,
                            viewModel.pageIndex,
                            0,
                        )
                    }
                    addView(this)
                }
            }
        }
    }

    override fun initView() {
        // Result and like lists get their adapters here, while initData only sets the adapters'
        // callbacks and content.
        binding.rvLikeList.adapter = likeAdapter
        binding.rvSearchResult.adapter = searchAdapter
    }

    override fun initStatusBar() {
        // The status bar is made transparent with dark text. init applies the whole chain, so it
        // has to come last.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }
}
