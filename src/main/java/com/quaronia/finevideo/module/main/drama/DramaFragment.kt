/*
 * Builds the short-drama home tab: a banner carousel, a recent-history list, a search box, a
 * withdraw header and a tab strip over a ViewPager with one DramaListFragment per drama type.
 * initData wires the views and observers first, then asks DramaVM for data, which comes back
 * through LiveData. Each drama-type emission runs setupPages, which sets the pager adapter and
 * then calls setupTabs to build custom tab views. The header reads UserSession fields, which the
 * user-info observer fills before it re-renders. History and banner clicks open
 * CsjDramaDetailActivity with a fixed source label.
 */
package com.quaronia.finevideo.module.main.drama

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentDramaBinding
import com.quaronia.finevideo.module.detail.csjdrama.CsjDramaDetailActivity
import com.quaronia.finevideo.module.main.drama.adapter.DramaBannerAdapter
import com.quaronia.finevideo.module.main.drama.adapter.DramaHistoryAdapter
import com.quaronia.finevideo.module.main.drama.vm.DramaVM
import com.quaronia.finevideo.module.main.main.bean.PlayletBaseConfigItem
import com.quaronia.finevideo.module.search.DramaSearchActivity
import com.quaronia.finevideo.module.withdraw.WithdrawActivity
import com.quaronia.finevideo.mvp.model.bean.DramaTypeItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.noober.background.view.BLTextView
import unnamed.AnalyticsTracker
import unnamed.ClickUtils
import unnamed.DensityUtils
import unnamed.GlideImageLoader
import unnamed.LoginHelper
import unnamed.StringUtils
import unnamed.TabTracker
import unnamed.UserSession

class DramaFragment : BaseVBFragment<FragmentDramaBinding, DramaVM>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, DramaBannerAdapter.BannerClickListener {

    /**
     * This is replaced by a fresh adapter on every setupPages call and stays null until the first
     * list of drama types arrives.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null

    private val historyAdapter by lazy { DramaHistoryAdapter() }

    /**
     * It is lazy so the adapter, which gets this fragment as its BannerClickListener, is built on
     * first use in initData.
     */
    private val bannerAdapter by lazy {
        DramaBannerAdapter(this@DramaFragment)
    }

    companion object {
        fun newInstance(): DramaFragment {
            val args = Bundle()
            val fragment = DramaFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This must run after vpList.adapter is set, because setupWithViewPager makes the tabs from
     * the adapter's page titles; with no adapter, tabCount is 0 and the loop does nothing.
     */
    private fun setupTabs() {
        binding.apply {
            tabLayout.let {
                // tabLayout 与viewPager进行绑定
                it.setupWithViewPager(vpList)
                // This also removes the listener that setupWithViewPager added, so onTabSelected
                // below moves the pager itself. Listeners also do not pile up when the types
                // arrive again.
                it.clearOnTabSelectedListeners()
                // Each tab's starting style follows its current selection: bold 18sp for the
                // selected tab, normal 16sp for the others.
                for (i in 0 until it.tabCount) {
                    it.getTabAt(i)?.let { tab ->
                        val tabLayoutInfoView = LayoutInflater.from(requireContext())
                            .inflate(R.layout.layout_template_tab, null) as BLTextView
                        tabLayoutInfoView.text = tab.text
                        if (tab.isSelected) {
                            tabLayoutInfoView.setTypeface(null, Typeface.BOLD)
                            tabLayoutInfoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                        } else {
                            tabLayoutInfoView.setTypeface(null, Typeface.NORMAL)
                            tabLayoutInfoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                        }
                        tab.customView = tabLayoutInfoView
                        // The 28dp height is set only if the inflated view already has layout
                        // params; otherwise the tab keeps its default height.
                        tab.customView?.layoutParams?.let { layoutParams ->
                            layoutParams.height = DensityUtils.dp(28, requireContext())
                        }
                    }
                }
                it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // 当页面被选中的时候切换Page
                        binding.vpList.currentItem = tab?.position ?: 0
                        tab?.let {
                            viewModel.setPageIndex(tab.position)
                            viewModel.trackDramaEvent(tab.text.toString())
                            // A tab without a custom view still updates the page index and
                            // tracking, but skips the restyle.
                            if (tab.customView == null) {
                                return
                            }
                            val tabLayoutInfoView = tab.customView as BLTextView
                            tabLayoutInfoView.setTypeface(null, Typeface.BOLD)
                            tabLayoutInfoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                        }

                    }

                    // This undoes the selected styling, so only one tab at a time shows bold 18sp.
                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        if (tab == null || tab.customView == null) {
                            return
                        }
                        val tabLayoutInfoView = tab.customView as BLTextView
                        tabLayoutInfoView.setTypeface(null, Typeface.NORMAL)
                        tabLayoutInfoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            }
        }
    }

    private fun setupPages(list: List<DramaTypeItem>) {
        binding.apply {
            // 设置预加载
            vpList.offscreenPageLimit = list.size - 1
            pagerAdapter = FragmentPagerAdapter(childFragmentManager)
            list.forEach {
                // A type with an empty name gets no page, because the name is both the tab title
                // and the fragment argument.
                if (StringUtils.isNotEmpty(it.name)) {
                    pagerAdapter?.addFragment(DramaListFragment.newInstance(it.name, it.type), it.name!!)
                }
            }
            vpList.adapter = pagerAdapter
        }
        setupTabs()
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.bvpBanner.apply {
            setLifecycleRegistry(this@DramaFragment.lifecycle)
            setPageStyle(8, 0.85f)
            adapter = bannerAdapter
            // A page tap only records the selected position in the adapter; opening a drama goes
            // through onBannerClick.
            setOnPageClickListener({ _, position ->
                bannerAdapter.setSelectedPosition(position)
            }, true)
            create()
        }
        binding.rvDramaHistory.adapter = historyAdapter
        historyAdapter.onItemClickListener = this

        binding.clWithdraw.setOnClickListener(this)
        binding.ivHistoryMore.setOnClickListener(this)
        binding.tvSearch.setOnClickListener(this)

        // Each emission rebuilds the pages and tabs. The Dp token is requested only once the types
        // have loaded and only if AppContext reports Dp as not yet initialized.
        viewModel.dramaTypesLiveDataPublic.observe(this@DramaFragment) {
            setupPages(it)
            // 用户Token生成
            if (!AppContext.instance.isDpInitialized()) {
                LoginHelper.getDpToken(AppContext.instance)
            }
        }
        viewModel.historyLiveData.observe(viewLifecycleOwner) {
            historyAdapter.setNewData(it)
            // The history title and list are hidden together when the data is null or empty.
            binding.tvHistoryTitle.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.rvDramaHistory.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.searchInfoLiveData.observe(this@DramaFragment) {
            binding.tvSearch.text = it
        }
        viewModel.baseConfigLiveData.observe(this@DramaFragment) {
            // The banner is shown only with at least two items, so a single item hides it the same
            // way an empty list does.
            if (it.isNotEmpty() && it.size > 1) {
                binding.bvpBanner.refreshData(it)
                binding.clDramaBanner.visibility = View.VISIBLE
            } else {
                binding.clDramaBanner.visibility = View.GONE
            }
        }
        // Level, money and coin are copied into UserSession first, because refreshUserHeader reads
        // them from there.
        UserSession.userInfoLiveData.observe(this@DramaFragment) {
            UserSession.userLevel = it.userLevel
            UserSession.userMoney = it.userMoney
            UserSession.userCoin = it.userCoin
            refreshUserHeader()
        }
        // This first render shows whatever UserSession already holds, before fetchUserInfo
        // returns.
        refreshUserHeader()
        // These requests return through the observers registered above, so the observers must
        // exist before these calls.
        viewModel.fetchDramaTypes()
        viewModel.queryDramaHistory()
        viewModel.fetchSearchInfo()
        viewModel.fetchPlayletBaseConfig()
        // Level and money in the header come from getUserInfo through UserSession.userInfoLiveData.
        viewModel.fetchUserInfo()
        TabTracker.trackTab("短剧")
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUserHeader() {
        // The level and money text always come from session fields; the avatar loads only when
        // currentUser is not null.
        val session = UserSession
        binding.tvLevel.text = "等级 ${session.userLevel}"
        binding.tvWithdrawMoney.text = "${session.userMoney}元"
        session.currentUser?.let { user ->
            GlideImageLoader.loadWithColorPlaceholder(
                requireContext(),
                user.avatarUrl,
                binding.ivAvatar,
                true,
                false
            )
        }
    }

    override fun onClick(v: View?) {
        // Taps that ClickUtils counts as too fast are dropped before any navigation or tracking.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.cl_withdraw -> {
                // The activity starts only while the fragment is attached, but the analytics event
                // below is sent either way.
                getAttachedActivity()?.let { act ->
                    val intent = Intent().apply {
                        setClass(act, WithdrawActivity::class.java)
                    }
                    act.startActivity(intent)
                }
                AnalyticsTracker.trackTabClick("短剧tab-提现")
            }

            // This branch is empty, so tapping the history "more" icon does nothing.
            R.id.iv_history_more -> {

            }

            R.id.tv_search -> {
                getAttachedActivity()?.let { act ->
                    val intent = Intent().apply {
                        setClass(act, DramaSearchActivity::class.java)
                    }
                    act.startActivity(intent)
                }
                AnalyticsTracker.trackSearchClick(
                    "点击首页搜索框", 1, 0,
                    UserSession.userMoney, 0
                )
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null item, for example an out-of-range position, returns before navigation. The stored
        // dramaId becomes a Long, and curEpisode resumes playback at the last watched episode.
        val item = historyAdapter.getItem(position) ?: return
        CsjDramaDetailActivity.start(
            requireContext(),
            item.dramaId.toLong(),
            "首页-最近观看",
            "首页-最近观看",
            item.curEpisode
        )
        // The tracking runs after the navigation call and passes the tapped history item.
        AnalyticsTracker.trackPosterClick("点击短剧封面", 2, 0, item)
    }

    override fun onBannerClick(item: PlayletBaseConfigItem) {
        // Unlike history clicks, no episode is passed here, so the detail screen picks its own
        // starting episode.
        CsjDramaDetailActivity.start(
            requireContext(),
            item.dramaId,
            "首页-精彩放映",
            "首页-精彩放映"
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDramaBinding {
        // The binding is inflated without the container, so the root view is not attached to a
        // parent here.
        return FragmentDramaBinding.inflate(inflater)
    }
}
