/*
 * Runs the withdraw tab: it shows the user's profile, level progress, a sign-in calendar grid and
 * a task list, and drives signing in through a rewarded ad. Tapping the sign-in button loads an
 * AdWorker ad, and only closing that ad calls viewModel.signIn. The sign-in result arrives on
 * signInFlow and opens a dialog whose callback sets autoClaimPending and refreshes the sign
 * config. The signConfigFlow collector then records the auto-claim and clears the flag. initData
 * wires views, observers and an event-bus subscription, onResumeVisible refreshes data each time
 * the tab shows, and onDestroy releases the ad, the animator and the subscription.
 */
package com.quaronia.finevideo.module.main.withdarw

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentWithdrawBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.module.main.withdarw.adapter.SignInAdapter
import com.quaronia.finevideo.module.main.withdarw.adapter.WithDrawTaskAdapter
import com.quaronia.finevideo.module.main.withdarw.vm.WithDrawViewModel
import com.quaronia.finevideo.module.withdraw.WithdrawActivity
import com.quaronia.finevideo.mvp.model.bean.DramaUserInfo
import com.quaronia.finevideo.ui.widget.dialog.AdLoadingDialog
import com.quaronia.finevideo.ui.widget.dialog.CommonRedPacketSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.SignInSuccessDialog
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import io.reactivex.disposables.Disposable
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.launch
import unnamed.AdListenerAdapter
import unnamed.AnalyticsTracker
import unnamed.BusEvent
import unnamed.DensityUtils
import unnamed.Event
import unnamed.EventBus2
import unnamed.GlideImageLoader as ImageLoader
import unnamed.RxBus
import unnamed.SchedulersTransformer
import unnamed.MathUtils
import unnamed.TabSelectEvent
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.clickThrottle

class WithDrawFragment : BaseVBFragment<FragmentWithdrawBinding, WithDrawViewModel>() {

    companion object {
        fun newInstance() = WithDrawFragment().apply {
            arguments = Bundle()
        }
    }


    /**
     * The ad being loaded or shown. Every failure and close callback, and onDestroy, destroys it
     * and sets it to null, so the next request builds a fresh one.
     */
    private var adWorker: AdWorker? = null
    /**
     * Set before loading and reset in onAdLoaded, onAdFailed, onAdShowFailed and onAdClosed; while
     * it is true, showSignInAd returns at once, so repeated taps do not start parallel ad
     * requests.
     */
    private var adRequesting: Boolean = false


    /**
     * Opens the loading dialog, creates the worker for scene "204" and starts loading; the
     * listener below decides whether the flow ends in a toast or in a sign-in request.
     */
    private fun showSignInAd() {
        if (adRequesting) return
        adRequesting = true
        adLoadingDialog.showPopupWindow()
        AnalyticsTracker.trackPage("签到")
        adWorker = AdWorker(requireContext(), SceneAdRequest("204"), AdWorkerParams(), object : AdListenerAdapter() {
            override fun onAdLoaded() {
                adLoadingDialog.dismiss()
                adWorker?.show(requireActivity())
                adRequesting = false
            }

            override fun onAdFailed(error: String?) {
                adWorker?.destroy()
                adWorker = null
                ToastUtils.showToast("广告加载失败", requireContext())
                adRequesting = false
                adLoadingDialog.dismiss()
            }

            override fun onAdShowFailed(code: ErrorInfo?) {
                super.onAdShowFailed(code)
                adWorker?.destroy()
                adWorker = null
                ToastUtils.showToast("展示广告失败", requireContext())
                adRequesting = false
                adLoadingDialog.dismiss()
            }

            override fun onRewardFinish() {
                super.onRewardFinish()
            }

            override fun onAdClosed() {
                adWorker?.destroy()
                adWorker = null
                // signIn runs only from the close callback, never on load or failure, so a failed
                // or unshown ad leads to no sign-in request.
                viewModel.signIn()
                adRequesting = false
                adLoadingDialog.dismiss()
            }
        })
        adWorker?.load()
    }

    private val signInAdapter = SignInAdapter()
    private val taskAdapter = WithDrawTaskAdapter()
    /**
     * Pixel value used as both the left and right offset of each sign-in cell, so two neighbouring
     * cells end up 12dp apart.
     */
    private val itemSpace = DensityUtils.dp2px(6f)

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val gridLayoutManager by lazy {
        GridLayoutManager(requireContext(), 4, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With four columns, positions 0 to 3 fill the first row, and positions 4 and
                    // 5 take one column each. Position 6 then takes two columns, so these three
                    // items fill the second row.
                    return if (position == 6) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
    }

    /**
     * Created on the first sign-in tap and reused for every later ad request.
     */
    private val adLoadingDialog by lazy { AdLoadingDialog(requireContext()) }

    private fun bindUserProfile() {
        val dramaUserInfo = UserSession.currentUser
        ImageLoader.loadWithColorPlaceholder(
            requireContext(), dramaUserInfo?.avatarUrl, binding.ivAvatar, true, false
        )
        binding.tvName.text = dramaUserInfo?.userNickname
    }

    private fun checkLogin(view: View) {
        // A tap on the avatar (or the name, which forwards to it) starts WeChat login only while
        // isVipValid is false; otherwise the tap has no effect.
        if (UserSession.isVipValid.not()) {
            viewModel.loginWeChat(requireActivity())
        }
    }

    private fun toWithdraw(view: View) {
        Intent().apply {
            // When no current activity is known, nothing is started, but both tracking events
            // below still fire.
            AppContext.instance.currentActivity?.let {
                setClass(it, WithdrawActivity::class.java)
                it.startActivity(this)
            }
        }
        AnalyticsTracker.trackEvent("点击去提现", 1, 0, "", "")
        AnalyticsTracker.trackEvent("弹窗展示", 50, 0, "", "", popupTitle = "提现弹窗")
    }

    private fun bindUserInfo(dramaUserInfo: DramaUserInfo) {
        binding.tvLevel.text = "${dramaUserInfo.userLevel}"
        binding.tvRedPack.text = "${dramaUserInfo.userMoney}元"
        // The experience is converted to Float before dividing, so integer division cannot
        // truncate it to 0; for example 30 of 120 gives 0.25 × 100 = 25, shown as 25% and set as
        // the bar's progress.
        val progress = MathUtils.round(
            dramaUserInfo.userExperience.toFloat() / dramaUserInfo.nextLevelExperience * 100
        )
        binding.tvExperience.text = "升级进度${progress}%"
        binding.pbExperience.progress = progress
    }

    private val signInAnimator by lazy {
        // Ten keyframes spread over 1000 ms grow the button to 1.2× and back, and the two trailing
        // 1f values hold it at normal size briefly; REVERSE with INFINITE replays the sequence
        // back and forth until cancel is called.
        ValueAnimator.ofFloat(1f, 1.05f, 1.1f, 1.15f, 1.2f, 1.15f, 1.1f, 1.05f, 1f, 1f).apply {
            duration = 1000
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                binding.btnSignIn.scaleX = (it.animatedValue as Float)
                binding.btnSignIn.scaleY = (it.animatedValue as Float)
            }
        }
    }

    private fun onLoginSuccess(user: LoginResponse) {
        ToastUtils.showToast("登录成功", AppContext.context)
        bindUserProfile()
    }

    /**
     * Only code 3 triggers a reload of user info and sign config; every other code is ignored.
     */
    private fun onUserEvent(event: Event<*>) {
        when (event.code) {
            3 -> {
                viewModel.getUserInfo()
                viewModel.getSignConfig()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        val userSession = UserSession
        if (userSession.isVipValid.not()) {
            binding.tvName.text = "未登录"
            ImageLoader.loadResourceRounded(
                requireContext(), R.mipmap.ic_empty_head, binding.ivAvatar, 28, 0,
                RoundedCornersTransformation.CornerType.ALL
            )
        } else {
            bindUserProfile()
        }
        // Adds horizontal spacing only; the top and bottom offsets keep whatever the superclass
        // call set.
        binding.rvSignIn.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = itemSpace
                outRect.right = itemSpace
            }
        })
        binding.rvTask.adapter = taskAdapter
        binding.rvSignIn.apply {
            adapter = signInAdapter
            layoutManager = gridLayoutManager
        }

        // Finished tasks claim their reward through the view model. The result comes back on
        // awardFlow and opens the red-packet dialog.
        taskAdapter.onItemClick = { activityTask, isFinishedTask ->
            if (isFinishedTask) {
                viewModel.awardActivityTask(activityTask.activityType, activityTask.taskType.toInt())
                AnalyticsTracker.trackEvent(
                    "点击领取任务奖励", 6, 0, activityTask.taskName, ""
                )
                AnalyticsTracker.trackEvent(
                    "发放任务奖励", 7, 0, activityTask.taskName, ""
                )
            } else {
                // Unfinished tasks post bus event 10034 with TabSelectEvent(0) (MainActivity switches tabs) instead of being claimed
                // here.
                RxBus.getInstance().post(BusEvent(10034, TabSelectEvent(0)))
                AnalyticsTracker.trackEvent(
                    "点击去完成任务", 5, 0, activityTask.taskName, ""
                )
            }
        }
        binding.ivAvatar.setOnClickListener(this::checkLogin)
        binding.tvName.setOnClickListener { binding.ivAvatar.callOnClick() }
        binding.tvWithdraw.setOnClickListener(this::toWithdraw)
        // The tracking event is sent only when a sign config has already been loaded, but the ad
        // request runs either way.
        binding.btnSignIn.clickThrottle {
            viewModel.signConfigFlow.value?.let { cfg ->
                AnalyticsTracker.trackSignEvent("点击签到", 1, cfg.signDay, cfg.sevendaySignNum)
            }
            showSignInAd()
        }
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // even though the fragment may live on.
        userSession.userInfoLiveData.observe(viewLifecycleOwner, ::bindUserInfo)
        viewModel.loginLiveDataValue.observe(viewLifecycleOwner, ::onLoginSuccess)
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.taskListFlow.collect {
                    // An empty list is skipped, so the adapter keeps showing the previous tasks.
                    if (it.isNotEmpty()) {
                        taskAdapter.setTasks(it)
                    }
                }
            }
            launch {
                viewModel.toastFlow.collect {
                    // Posts Event code 1 before each toast; this fragment's own subscriber ignores
                    // it because onUserEvent handles only code 3.
                    EventBus2.instance.post(Event<Any>(1))
                    Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                }
            }
            launch {
                viewModel.signConfigFlow.collect {
                    it?.let { response ->
                        userSession.signTotal = response.succesSignDay
                        signInAdapter.apply {
                            signInResponse = response
                            setNewData(response.signConfig)
                        }
                        // signStatus 0 enables the button, selects the first label and starts the
                        // pulse; any other value disables the button, selects the second label and
                        // cancels the pulse.
                        binding.btnSignIn.isEnabled = response.signStatus == 0
                        binding.tvSignIn.text =
                            if (response.signStatus == 0) "点我提现" else "明日再来"
                        // True only after a SignInSuccessDialog callback, so the auto-claim event
                        // is tracked once for the first config emission that follows and is then
                        // cleared.
                        if (viewModel.autoClaimPending) {
                            AnalyticsTracker.trackSignEvent(
                                "签到成功自动发放奖励",
                                2,
                                response.signDay,
                                response.sevendaySignNum
                            )
                            viewModel.autoClaimPending = false
                        }
                        if (response.signStatus == 0) {
                            signInAnimator.start()
                        } else {
                            signInAnimator.cancel()
                        }
                    }
                }
            }

            launch {
                viewModel.signInFlow.collect { signResponse ->
                    signResponse?.let {
                        SignInSuccessDialog(
                            requireContext(),
                            it.value
                        ) {
                            // Marks the pending auto-claim before getSignConfig, so the config
                            // emission that follows the refresh sees the flag.
                            viewModel.autoClaimPending = true
                            viewModel.getSignConfig()
                        }.showPopupWindow()
                    }
                }
            }

            // Each award emission opens its own dialog; the empty callback means closing it
            // triggers nothing further.
            launch {
                viewModel.awardFlow.collect {
                    CommonRedPacketSuccessDialog(
                        requireContext(),
                        it.coin,
                        "任务红包",
                        "任务发放奖励弹窗"
                    ) {}.showPopupWindow()
                }
            }
        }
        // Kept in a field so onDestroy can dispose it; unlike the observers above, this
        // subscription lasts until the fragment itself is destroyed.
        subscription = EventBus2.instance.observe(Event::class.java)
            .compose(SchedulersTransformer())
            .subscribe(::onUserEvent)
    }

    /**
     * Runs every time the tab becomes visible, reloading the sign config and user info and
     * redrawing the logged-out or logged-in header just as initData does.
     */
    override fun onResumeVisible() {
        super.onResumeVisible()
        viewModel.getSignConfig()
        viewModel.getUserInfo()
        viewModel.getSignConfig()
        val userSession = UserSession
        if (userSession.isVipValid.not()) {
            binding.tvName.text = "未登录"
            ImageLoader.loadResourceRounded(
                requireContext(), R.mipmap.ic_empty_head, binding.ivAvatar, 28, 0,
                RoundedCornersTransformation.CornerType.ALL
            )
        } else {
            bindUserProfile()
        }
    }

    private var subscription: Disposable? = null

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentWithdrawBinding {
        return FragmentWithdrawBinding.inflate(inflater)
    }

    /**
     * Destroys any pending ad, cancels the animator so it stops touching the binding, and disposes
     * the bus subscription unless it has already been disposed.
     */
    override fun onDestroy() {
        super.onDestroy()
        adWorker?.destroy()
        adWorker = null
        signInAnimator.cancel()
        subscription?.apply {
            if (isDisposed.not()) dispose()
        }
    }
}
