/*
 * Builds the "mine" screen: the user header, level and experience progress, the recently watched
 * drama list, and entries to collections, likes and the agreements. Header data comes from
 * UserSession, both the isVipValid flag with currentUser and the userInfoLiveData stream, while
 * login and history come from MineViewModel. initData wires the listeners and observers.
 * onResumeVisible refreshes history and repaints the header each time the page becomes visible.
 * When isVipValid is false, tapping the avatar or name starts WeChat login, and a login result
 * repaints the header from currentUser.
 */
package com.quaronia.finevideo.module.main.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentMineBinding
import com.quaronia.finevideo.module.collectorlike.CollectOrLikeActivity
import com.quaronia.finevideo.module.detail.csjdrama.CsjDramaDetailActivity
import com.quaronia.finevideo.module.main.mine.adapter.HistoryDramaAdapter
import com.quaronia.finevideo.module.main.mine.vm.MineViewModel

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.coroutines.launch

import unnamed.AgreementHelper
import unnamed.AnalyticsTracker
import unnamed.GlideImageLoader
import unnamed.MathUtils
import unnamed.ToastUtils
import unnamed.UserSession

/**
 * 我的
 */
class MineFragment :
    BaseVBFragment<FragmentMineBinding, MineViewModel>() {

    /**
     * One adapter per fragment instance; initData attaches it to rvHistory and the historyDramas
     * collector fills it.
     */
    private val historyAdapter = HistoryDramaAdapter()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentMineBinding = FragmentMineBinding.inflate(inflater)

    override fun initData(savedInstanceState: Bundle?) {
        binding.rvHistory.adapter = historyAdapter

        // Opens the drama detail at the episode last watched, converting dramaId to Long and
        // passing the same label string for both text arguments.
        historyAdapter.onItemClick = {
            CsjDramaDetailActivity.start(requireContext(), it.dramaId.toLong(),"我的-最近观看","我的-最近观看",it.curEpisode)
        }

        binding.ivAvatar.setOnClickListener {
            // Login runs only when isVipValid is false; otherwise the tap does nothing.
            if (!UserSession.isVipValid){
                viewModel.loginWeChat(requireActivity())
            }
        }

        binding.tvName.setOnClickListener {
            // The name reuses the avatar listener, so both share the same login condition.
            binding.ivAvatar.callOnClick()
        }

        binding.btnCollect.setOnClickListener {
            // Argument 1 opens the collected list and 0 the liked list of the same activity.
            CollectOrLikeActivity.start(requireContext(), 1)
            AnalyticsTracker.trackEvent("我的-我的追剧")
        }

        binding.btnLike.setOnClickListener {
            CollectOrLikeActivity.start(requireContext(), 0)
            AnalyticsTracker.trackEvent("我的-我的点赞")
        }

        binding.btnUserAgreement.setOnClickListener {
            AgreementHelper.openUserAgreement(requireContext())
        }

        binding.btnUserPrivacy.setOnClickListener {
            AgreementHelper.openPrivacyPolicy(requireContext())
        }

        //登录成功
        viewModel.loginResult.observe(viewLifecycleOwner) {
            // Every login result shows a toast and repaints the header from
            // UserSession.currentUser.
            ToastUtils.showToast("登录成功", AppContext.getAppContext())
            loadUserProfile()
        }
        // The first paint uses a rounded placeholder with radius 28, while onResumeVisible uses
        // the circle variant for the same logged-out state.
        if (UserSession.isVipValid )
            loadUserProfile()
        else{
            GlideImageLoader
                .loadResourceRounded(
                    requireContext(),
                    R.mipmap.ic_empty_head,
                    binding.ivAvatar,
                    28,
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            binding.tvName.text = "未登录"
            binding.tvId.text = ""
            binding.tvId.visibility = View.GONE
        }

        UserSession.userInfoLiveData.observe(viewLifecycleOwner) {
            binding.tvLevel.text = it.userLevel.toString()
            binding.tvRedPack.text = it.userMoney.toString()
            // For example, experience 30 with nextLevelExperience 120 gives 0.25 × 100 = 25, shown
            // as "升级进度25%". A zero next-level value makes the float division Infinity, or NaN when
            // experience is also 0.
            val value = (it.userExperience.toFloat() / it.nextLevelExperience.toFloat()) * 100
            val exp = MathUtils.round(value)
            binding.tvExperience.text = "升级进度$exp%"
            binding.pbExperience.progress = exp
        }
        // Collection is tied to the view lifecycle, so binding is touched only while the view
        // exists.
        viewLifecycleOwner.lifecycleScope.launch {
            // An empty list hides the section, but the adapter keeps its earlier items because
            // setItems runs only for non-empty lists.
            viewModel.historyDramas.collect { list ->
                binding.clsHistory.visibility =
                    if (list.isNotEmpty()) View.VISIBLE else View.GONE
                if (list.isNotEmpty()) {
                    historyAdapter.setItems(list)
                }
            }
        }

    }

    override fun onResumeVisible() {
        super.onResumeVisible()
        // History is refreshed on every resume, and historyDramas pushes it to the adapter.
        viewModel.refreshHistory()
        // Repaints the header on each resume so it follows the session's current isVipValid state.
        if (UserSession.isVipValid)
            loadUserProfile()
        else{
            GlideImageLoader
                .loadResourceCircleColor(
                    requireContext(),
                    R.mipmap.ic_empty_head,
                    binding.ivAvatar,
                    true,false
                )
            binding.tvName.text = "未登录"
            binding.tvId.text = ""
            binding.tvId.visibility = View.GONE
        }
    }

    private fun loadUserProfile() {
      // currentUser may be null. The safe calls then set null text, which a TextView shows as
      // empty.
      val userInfo = UserSession.currentUser
        GlideImageLoader.loadWithColorPlaceholder(requireContext(),
            userInfo?.avatarUrl,
            binding.ivAvatar,
            isHeadCircle = true,
            isEmptyHeadIcon = false
        )
        binding.tvId.text = userInfo?.userId
        binding.tvName.text = userInfo?.userNickname
    }

    companion object {
        /**
         * Always supplies an empty arguments Bundle.
         */
        fun newInstance() = MineFragment().apply {
            arguments = Bundle()
        }
    }
}
