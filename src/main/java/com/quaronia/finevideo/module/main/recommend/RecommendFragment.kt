/*
 * Shows one drama from a list in an embedded player widget and keeps the overlay around it in
 * step: episode labels, reward text, like and collect boxes, and the withdraw amount. When the
 * view model's drama list arrives, the page picks its drama from the position argument.
 * loadDramaWidget then builds a widget through the app's widget factory and swaps its fragment
 * into fl_container. The widget's playback callbacks either fill the labels or move
 * viewModel.currentPage to the next list entry and load again. currentDramaId in the view model is
 * the shared state read by loading, like, collect and reporting, and each load is bracketed by
 * code-2 events that the parent page turns into a loading dialog.
 */
package com.quaronia.finevideo.module.main.recommend

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentRecommendBinding
import com.quaronia.finevideo.module.detail.csjdrama.CsjDramaDetailActivity
import com.quaronia.finevideo.module.main.recommend.vm.RecommendVM
import com.quaronia.finevideo.module.withdraw.WithdrawActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.AnalyticsTracker
import unnamed.ClickUtils
import unnamed.Event
import unnamed.EventBus2
import unnamed.UserSession

/**
 * Receives its own clicks for the next-episode and withdraw views and its own check changes for
 * the like and collect boxes, and dispatches both by view id.
 */
class RecommendFragment : BaseVBFragment<FragmentRecommendBinding, RecommendVM>(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    companion object {
        const val ARG_POS = "pos"
        /**
         * The position is stored in the arguments so the fragment can be rebuilt with it; it picks
         * the list entry at pos + 1 (the first one on the last page).
         */
        fun newInstance(pos: Int): RecommendFragment {
            val args = Bundle()
            args.putInt(ARG_POS, pos)
            val fragment = RecommendFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The most recently created widget; its fragment is paused before each reload, on pause and on
     * release, and it stays null until a widget is created.
     */
    private var widget: IDPWidget? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecommendBinding {
        return FragmentRecommendBinding.inflate(inflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Event code 2 with true asks the parent page to show its loading dialog until a later
        // load posts false.
        EventBus2.getDefault().post(Event(2, true))
        observeViewModel()
        binding.ivNextEpisode.setOnClickListener(this)
        binding.clWithdraw.setOnClickListener(this)
    }


    private fun observeViewModel() {
        viewModel.run {
            dramaListLiveData.observe(this@RecommendFragment) {
                if (it.isNotEmpty()) {
                    // Missing arguments fall back to 0. Example: with 3 dramas and pos 2, (2 + 1)
                    // % 3 = 0 picks the first drama.
                    val pos = arguments?.getInt(ARG_POS) ?: 0
                    // Uses index pos + 1, wrapping to the first entry on the last page.
                    viewModel.currentDramaId = it[(pos + 1) % it.size].dramaId
                    viewModel.pageSource = it[(pos + 1) % it.size].dramaName ?: ""
                    // Without a widget factory yet, the first load waits 2000 ms, and
                    // loadDramaWidget keeps retrying at that interval by itself.
                    if (AppContext.getInstance().widgetFactory == null) {
                        binding.clWithdraw.postDelayed({ loadDramaWidget() }, 2000)
                    } else {
                        loadDramaWidget()
                    }
                }

            }
            likeCollectInfoLiveData.observe(this@RecommendFragment) { info ->
                if (info == null) return@observe
                // The counts are overwritten only while still blank or right after a widget load
                // set loadEnabled, so later emissions, such as after a like, leave the shown texts
                // alone.
                if (binding.cbLike.text.isEmpty() || viewModel.loadEnabled) {
                    binding.cbLike.text = info.totalLikeStr
                }
                if (binding.cbCollect.text.isEmpty() || viewModel.loadEnabled) {
                    binding.cbCollect.text = info.totalCollectStr
                }
                // The listeners are removed while isChecked is set from the received info, so the
                // change does not reach onCheckedChanged and send another like or collect request.
                binding.cbLike.setOnCheckedChangeListener(null)
                binding.cbCollect.setOnCheckedChangeListener(null)
                binding.cbLike.isChecked = info.hasLike == 1
                binding.cbCollect.isChecked = info.hasCollect == 1
                binding.cbLike.setOnCheckedChangeListener(this@RecommendFragment)
                binding.cbCollect.setOnCheckedChangeListener(this@RecommendFragment)
                binding.cbLike.visibility = View.VISIBLE
                binding.cbCollect.visibility = View.VISIBLE
                // Clearing the flag limits count text updates to the first info after each load.
                viewModel.loadEnabled = false
            }
            viewModel.loadDramaConfig()
        }
        observeUserInfo()
    }

    private fun loadDramaWidget() {
        // Polls every 2000 ms until the factory exists; no closing code-2 event is posted while
        // waiting, so the parent's dialog stays up.
        if (AppContext.getInstance().widgetFactory == null) {
            binding.clWithdraw.postDelayed({
                loadDramaWidget()
            }, 2000)
            return
        }
        // Every load opens currentDramaId with index 1.
        val dramaDetailParams = DPWidgetDramaDetailParams.obtain()
            .id(viewModel.currentDramaId)
            .index(1)
        val config = DPDramaDetailConfig.obtain("specific")
        config.hideLeftTopTips(true, {

        })
        config.hideMore(true)
        config.listener(object : IDPDramaListener() {
            // On completion the widget is rebuilt with the same id and index 1, since nothing here
            // changes currentDramaId.
            override fun onDPVideoCompletion(map: Map<String, Any>?) {
                super.onDPVideoCompletion(map)
                widget?.fragment?.onPause()
                loadDramaWidget()
            }

            override fun onDPVideoContinue(map: Map<String, Any>?) {
                super.onDPVideoContinue(map)
                viewModel.reportActivity("继续播放", 4)
            }

            override fun onDPVideoPause(map: Map<String, Any>?) {
                super.onDPVideoPause(map)
                viewModel.reportActivity("暂停播放", 3)
            }

            override fun onDPVideoPlay(map: Map<String, Any>?) {
                super.onDPVideoPlay(map)
                if (map != null) {
                    val index = map["index"] as Int
                    // Any index above 1 makes the page move on to the next drama in the list and
                    // reload it, so only index 1 fills the overlay.
                    if (index > 1) {
                        // Wraps to page 0 after the list's last entry or on an empty list, so the
                        // page index stays inside the list.
                        if (viewModel.dramaList.isEmpty() || viewModel.currentPage >= viewModel.dramaList.size - 1) {
                            // Example: with 5 dramas and currentPage 4, the check 4 >= 4 resets it
                            // to 0; with currentPage 2 it becomes 3.
                            viewModel.currentPage = 0
                        } else {
                            viewModel.currentPage = viewModel.currentPage + 1
                        }
                        viewModel.currentDramaId = viewModel.dramaList[viewModel.currentPage].dramaId
                        viewModel.pageSource = viewModel.dramaList[viewModel.currentPage].dramaName ?: ""
                        // The old widget's fragment is paused before loadDramaWidget attaches its
                        // replacement.
                        widget?.fragment?.onPause()
                        loadDramaWidget()
                    } else {
                        // Index 1 fills the overlay from the map's total, status, title and desc
                        // values; status 0 selects the completed label and any other status the
                        // updating label.
                        val total = map["total"] as Int
                        val status = map["status"] as Int
                        binding.tvTopCurrentEpisode.text = "第${index}集"
                        if (status == 0) {
                            binding.tvTotalEpisode.text = "已完结共${total}集"
                        } else {
                            binding.tvTotalEpisode.text = "更新至${total}集"
                        }
                        // The reward is total / 4 * 3 in integer math: 20 episodes give 5 * 3 =
                        // 15, and 10 give 2 * 3 = 6.
                        binding.tvDramaReward.text = "看完可赚${total.div(4) * 3}元"
                        binding.tvDramaTitle.text = map["title"] as String
                        binding.tvDramaDesc.text = map["desc"] as String
                    }
                }
            }
        })
        val detailParams = dramaDetailParams.detailConfig(config)
        // If createDramaDetail yields null, widget is cleared and the block below is skipped.
        val createDramaDetail = AppContext.getInstance().widgetFactory?.createDramaDetail(detailParams)
        widget = createDramaDetail
        createDramaDetail?.apply {
            childFragmentManager.beginTransaction().replace(R.id.fl_container, fragment, "")
                .commitAllowingStateLoss()
            // loadEnabled lets the next like and collect info overwrite the count texts for the
            // new drama.
            viewModel.loadEnabled = true
            viewModel.loadLikeAndCollectInfo(viewModel.currentDramaId)
            viewModel.reportActivity("开始播放", 1)
        }
        // Closes the loading bracket opened in initData, and the parent dismisses its dialog if it
        // is showing.
        EventBus2.getDefault().post(Event(2, false))
    }

    private fun observeUserInfo() {
        // Observes with the view's lifecycle as owner, so the observer is removed with this
        // fragment's view.
        UserSession.userInfoLiveData.observe(viewLifecycleOwner) {
            // The fresh values are copied into UserSession first, because refreshWithdrawMoney
            // reads UserSession.userMoney.
            UserSession.userLevel = it.userLevel
            UserSession.userMoney = it.userMoney
            UserSession.userCoin = it.userCoin
            refreshWithdrawMoney()
        }
        viewModel.getUserInfo()
        // Shows the stored amount right away, before getUserInfo's result arrives.
        refreshWithdrawMoney()
    }

    /**
     * Called by the parent page when it is hidden, and by onPause here.
     */
    fun releaseDramaWidget() {
        widget?.fragment?.onPause()
        widget?.fragment?.let {
            childFragmentManager.beginTransaction().remove(it)
        }
    }

    override fun onPause() {
        super.onPause()
        widget?.fragment?.onPause()
        releaseDramaWidget()
    }

    override fun onResume() {
        super.onResume()
        widget?.fragment?.onResume()
        // Every resume creates and attaches a new widget, replacing the one in fl_container; before
        // the page's drama is known (the first resume), the drama list's observer loads it.
        if (viewModel.currentDramaId != 0L) refreshDrama()
    }

    /**
     * Public entry the parent page uses to reload the current drama when it is shown again.
     */
    fun refreshDrama() {
        loadDramaWidget()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshWithdrawMoney() {
        // Shows the stored amount followed by the currency unit.
        binding.tvWithdrawMoney.text = "${UserSession.userMoney}元"
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A fast repeat click is still tracked but does nothing else.
        if (ClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v?.id) {
            R.id.iv_next_episode -> {
                // Opens the detail screen for the drama currently playing on this page.
                CsjDramaDetailActivity.start(requireContext(), viewModel.currentDramaId, "热门短剧", "推荐")
                viewModel.reportActivity("点击下一集", 9)
            }
            R.id.cl_withdraw -> {
                val intent = Intent()
                // Uses the app's current activity as context; if none is known nothing opens, but
                // the tracking event is still sent.
                AppContext.getInstance().currentActivity?.let {
                    intent.setClass(it, WithdrawActivity::class.java)
                    it.startActivity(intent)
                }
                AnalyticsTracker.trackEvent("推荐tab-提现")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // On a fast repeat toggle the box keeps its new state, but no request or report is sent.
        if (ClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            return
        }
        when (buttonView?.id) {
            // Each box sends the matching request and report for currentDramaId, choosing the add
            // or cancel call by the new checked state.
            R.id.cb_like -> {
                if (isChecked) {
                    viewModel.like(viewModel.currentDramaId)
                    viewModel.reportActivity("点赞", 7)
                } else {
                    viewModel.cancelLike(viewModel.currentDramaId)
                    viewModel.reportActivity("取消点赞", 8)
                }
            }
            R.id.cb_collect -> {
                if (isChecked) {
                    viewModel.collect(viewModel.currentDramaId)
                    viewModel.reportActivity("追剧", 5)
                } else {
                    viewModel.cancelCollect(viewModel.currentDramaId)
                    viewModel.reportActivity("取消追剧", 6)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }


}
