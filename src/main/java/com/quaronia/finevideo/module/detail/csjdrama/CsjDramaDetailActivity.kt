/*
 * Hosts a drama player widget from the bytedance DP SDK and puts every episode from the unlock
 * boundary onward behind a rewarded ad. Entry goes through start, which passes the launch extras;
 * initData copies them into the view model and builds the widget, whose play callback either
 * records a playable episode or pauses and opens the unlock dialog. The unlock dialog callbacks
 * either show an ad that was loaded earlier or load one and show it, and the ad listener reports a
 * granted reward and closing. Closing an ad moves the unlock state forward and loads the next ad,
 * and the unlock result then shows the success dialog chain. Shared state lives in view model
 * fields (episodeIndex, taskProgress, pendingCount, taskIndex, unlockNum, adEnabled), which the
 * player, dialog and ad callbacks all read and write, so the order of those callbacks decides what
 * gets stored.
 */
package com.quaronia.finevideo.module.detail.csjdrama

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteConstraintException
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.gyf.barlibrary.ImmersionBar
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.SidePattern
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.db.DramaDatabase
import com.quaronia.finevideo.databinding.ActivityCsjDramaDetailBinding
import com.quaronia.finevideo.module.withdraw.WithdrawActivity
import com.quaronia.finevideo.mvp.model.bean.ActivityTask
import com.quaronia.finevideo.ui.widget.dialog.AdLoadingDialog
import com.quaronia.finevideo.ui.widget.dialog.CommonRedPacketSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.EpisodeUnlockSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.HoverTaskIncompleteDialog
import com.quaronia.finevideo.ui.widget.dialog.RedPackageRewardDialog
import com.quaronia.finevideo.ui.widget.dialog.SelectEpisodeDialog
import com.quaronia.finevideo.ui.widget.dialog.UnlockDramaRedPackageDialog
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AdListenerAdapter
import unnamed.AnalyticsTracker
import unnamed.ClickUtils
import unnamed.DensityUtils
import unnamed.DramaHistoryItem
import unnamed.Event
import unnamed.EventBus2
import unnamed.GlideImageLoader
import unnamed.StringUtils2
import unnamed.TimerManager
import unnamed.ToastHelper
import unnamed.UserSession

/**
 * Acts as the listener for the episode picker, the unlock dialog, the unlock success dialog and
 * the reward dialog, so every dialog action returns to this activity and works on the same view
 * model state.
 */
class CsjDramaDetailActivity : BaseVBActivity<ActivityCsjDramaDetailBinding, CsjDramaDetailVM>(),
    View.OnClickListener, SelectEpisodeDialog.EpisodeSelectListener,
    UnlockDramaRedPackageDialog.UnlockListener,
    EpisodeUnlockSuccessDialog.EpisodeUnlockSuccessListener,
    RedPackageRewardDialog.RewardListener {

    /**
     * Intent extra keys written by start and read back in initData, where defaults fill in for
     * missing values.
     */
    companion object {
        private const val TAG = "CsjDramaDetailActivity"
        private const val EXTRA_DRAMA_ID = "dramaId"
        private const val EXTRA_CATEGORY_NAME = "categoryName"
        private const val EXTRA_DRAMA_INDEX = "dramaIndex"
        private const val EXTRA_PLAY_SOURCE = "playSource"

        /**
         * Returns without launching anything when the DP SDK is not initialized, so callers get no
         * feedback. dramaIndex defaults to 1 and is passed to the widget unchanged as its starting
         * index.
         */
        fun start(context: Context, dramaId: Long, categoryName: String, playSource: String, dramaIndex: Int = 1) {
            if (!AppContext.getInstance().isDpInitialized()) return
            val intent = Intent().apply {
                putExtra(EXTRA_DRAMA_ID, dramaId)
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
                putExtra(EXTRA_PLAY_SOURCE, playSource)
                putExtra(EXTRA_DRAMA_INDEX, dramaIndex)
            }
            intent.setClass(context, CsjDramaDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Built lazily on the first episode-picker click and then reused. Its constructor arguments
     * stay fixed from that moment, and later clicks only refresh its selection through
     * setSelection.
     */
    private var selectEpisodeDialog: SelectEpisodeDialog? = null
    /**
     * A new dialog is made each time playback or selection reaches the lock. The reference is kept
     * so the unlock result and the ad failure handlers can dismiss whichever one is on screen.
     */
    private var unlockRedPacketDialog: UnlockDramaRedPackageDialog? = null
    /**
     * The statistics job returned by addUserStatistic for the episode now playing; resetJob
     * cancels it before starting the next one.
     */
    private var job: Job? = null
    /**
     * Set to true only in the ad listener's onRewardFinish and cleared in onUnlock; onDismissed
     * reads it to decide whether to jump forward and refresh.
     */
    private var rewardGranted = false
    /**
     * Stays null when the SDK widget factory is missing, and in that case initData finishes the
     * activity.
     */
    private var dramaWidget: IDPWidget? = null
    /**
     * The rewarded ad currently loaded or showing. Closing or failure destroys it and sets this to
     * null, and onAdClosed replaces it with a fresh preloaded worker.
     */
    private var adWorker: AdWorker? = null
    /**
     * Lazy, so the dialog is built on its first use; the unlock result fills in its numbers, and
     * the user info observer checks whether it is showing.
     */
    private val episodeUnlockDialog by lazy { EpisodeUnlockSuccessDialog(this, this) }
    private val adLoadingDialog by lazy { AdLoadingDialog(this) }
    private val hoverTaskFloatTag = "taskEasyFloat"
    /**
     * Both views are bound inside the float layout callback and stay null until the float has been
     * built, so the updates that use ?. do nothing before then.
     */
    private var hoverTaskProgressBar: ProgressBar? = null
    private var hoverTaskProgressText: TextView? = null

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
    }

    /**
     * Registers the click handlers and the observers that drive the hover task float, the unlock
     * success dialog and the task award dialog.
     */
    override fun initView() {
        binding.ivBack.setOnClickListener(this)
        binding.ivSelectEpisode.setOnClickListener(this)
        binding.tvWithdraw.setOnClickListener {
            val intent = Intent().apply {
                setClass(this@CsjDramaDetailActivity, WithdrawActivity::class.java)
            }
            startActivity(intent)
            AnalyticsTracker.trackClick("播放器-提现")
        }
        // showHoverTask creates the float or updates its views, and updateHoverTask then sets the
        // same values again. The second call has no effect while the views are still unbound.
        viewModel.taskLiveData.observe(this) { task ->
            showHoverTask(task)
            updateHoverTask(task)
        }
        // Runs once the server confirms an unlock. It first dismisses the loading and unlock
        // dialogs so that only the success dialog remains.
        viewModel.unlockResultLiveData.observe(this) { result ->
            if (adLoadingDialog.isShowing) adLoadingDialog.dismiss()
            unlockRedPacketDialog?.let {
                if (it.isShowing) it.dismiss()
            }
            // Two less than the current unlock count is shown, for example unlockNum 7 gives 5;
            // onDismissed uses the same unlockNum - 2 as the episode to jump to.
            val unlockNum = viewModel.unlockNum - 2
            episodeUnlockDialog.setEpisodeData(unlockNum, result.awardMoney, result.awardExperience)
            AnalyticsTracker.track(
                eventName = "成功解锁短剧",
                scene = 6,
                episodeUnlockNum = viewModel.episodeIndex,
                dramaId = viewModel.dramaId,
                dramaTitle = viewModel.dramaTitle,
                episodeTotal = viewModel.episodeTotal,
                dramaName = viewModel.categoryName,
                playSource = viewModel.playSource,
                cashAwardCount = result.awardMoney,
            )
            AnalyticsTracker.track(
                eventName = "弹窗展示",
                scene = 50,
                episodeUnlockNum = viewModel.episodeIndex,
                dramaId = viewModel.dramaId,
                dramaTitle = viewModel.dramaTitle,
                episodeTotal = viewModel.episodeTotal,
                dramaName = viewModel.categoryName,
                playSource = viewModel.playSource,
                clickComponent = "解锁短剧奖励发放弹窗",
            )
        }
        // Collects for the lifetime of the activity's lifecycleScope, and each award emission
        // opens a new success dialog with its coin amount and an empty close callback.
        lifecycleScope.launch {
            viewModel.awardStateFlow.collect {
                CommonRedPacketSuccessDialog(
                    this@CsjDramaDetailActivity, it.coin,
                    "任务红包", "任务发放奖励弹窗"
                ) { }.showPopupWindow()
            }
        }
    }

    /**
     * Fills the view model from the intent, using -1 for a missing drama id and 1 for a missing
     * episode index, then starts three asynchronous requests whose results arrive later through
     * the view model.
     */
    override fun initData() {
        viewModel.dramaId = intent.getLongExtra(EXTRA_DRAMA_ID, -1L)
        viewModel.categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME) ?: ""
        viewModel.episodeIndex = intent.getIntExtra(EXTRA_DRAMA_INDEX, 1)
        viewModel.playSource = intent.getStringExtra(EXTRA_PLAY_SOURCE) ?: ""
        viewModel.getUserUnlockNum()
        viewModel.getTaskList()
        viewModel.getWithdrawList()
        // The widget starts at the one-based episodeIndex from the intent.
        val loader = DPWidgetDramaDetailParams.obtain()
            .id(viewModel.dramaId)
            .index(viewModel.episodeIndex)
        // Hides the SDK's top-left tips and supplies a callback that closes the activity; it also
        // hides the more button.
        val dpConfig = DPDramaDetailConfig.obtain("specific")
            .hideLeftTopTips(true) {
                finish()
            }
            .hideMore(true)
            .listener(object : IDPDramaListener() {
                // Page changes are tracked only while unlocked is true, which means the last play
                // callback hit the lock.
                override fun onDPPageChange(position: Int, extraInfo: MutableMap<String, Any>?) {
                    super.onDPPageChange(position, extraInfo)
                    if (viewModel.unlocked) {
                        AnalyticsTracker.track(
                            eventName = "跳转下一集短剧",
                            scene = 5,
                            episodeUnlockNum = viewModel.episodeIndex,
                            dramaId = viewModel.dramaId,
                            dramaTitle = viewModel.dramaTitle,
                            episodeTotal = viewModel.episodeTotal,
                            dramaName = viewModel.categoryName,
                            playSource = viewModel.playSource
                        )
                    }
                }

                // Reports completion to the view model and then tracks the watch duration. When
                // video_duration is absent, 0 is used; otherwise the value is cast to Int.
                override fun onDPVideoCompletion(extraInfo: MutableMap<String, Any>?) {
                    super.onDPVideoCompletion(extraInfo)
                    viewModel.updateStatusTotal()
                    val duration = (extraInfo?.get("video_duration") ?: 0) as Int
                    AnalyticsTracker.track(
                        eventName = "看过本集短剧",
                        scene = 4,
                        episodeUnlockNum = viewModel.episodeIndex,
                        dramaId = viewModel.dramaId,
                        dramaTitle = viewModel.dramaTitle,
                        episodeTotal = viewModel.episodeTotal,
                        dramaName = viewModel.categoryName,
                        playSource = viewModel.playSource,
                        watchDuration = duration
                    )
                }

                override fun onDPVideoContinue(extraInfo: MutableMap<String, Any>?) {
                    super.onDPVideoContinue(extraInfo)
                    AnalyticsTracker.track(
                        eventName = "继续播放",
                        scene = 54,
                        episodeUnlockNum = viewModel.episodeIndex,
                        dramaId = viewModel.dramaId,
                        dramaTitle = viewModel.dramaTitle,
                        episodeTotal = viewModel.episodeTotal,
                        dramaName = viewModel.categoryName,
                        playSource = viewModel.playSource
                    )
                }

                override fun onDPVideoPause(extraInfo: MutableMap<String, Any>?) {
                    super.onDPVideoPause(extraInfo)
                    AnalyticsTracker.track(
                        eventName = "暂停播放",
                        scene = 53,
                        episodeUnlockNum = viewModel.episodeIndex,
                        dramaId = viewModel.dramaId,
                        dramaTitle = viewModel.dramaTitle,
                        episodeTotal = viewModel.episodeTotal,
                        dramaName = viewModel.categoryName,
                        playSource = viewModel.playSource
                    )
                }

                // A null extraInfo skips straight to setting loading, so the episode labels and
                // the view model are not updated.
                override fun onDPVideoPlay(extraInfo: MutableMap<String, Any>?) {
                    super.onDPVideoPlay(extraInfo)
                    if (extraInfo != null) {
                        // The SDK map supplies a one-based index, the episode count and the drama
                        // id, and these are cast without checks.
                        val episode = extraInfo["index"] as Int
                        val total = extraInfo["total"] as Int
                        val dramaId = extraInfo["drama_id"] as Long
                        // Runs before the lock check, so the highest episode reached is recorded
                        // even when that episode turns out to be locked.
                        viewModel.recordMaxAndTotal(dramaId, episode)
                        binding.tvTopCurrentEpisode.text = "第" + episode + "集"
                        binding.tvCurrentEpisode.text =
                            "第$episode" + "集 · 共" + total + "集"
                        // Playback reached the first locked episode, so the unlock dialog is shown
                        // instead of the episode. With unlockNum = 5, episodes 4 and later
                        // (episode - 1 >= 4) trigger this branch. Episodes before it fall to the
                        // else branch and play normally.
                        if (episode - 1 >= viewModel.unlockNum - 1) {
                            // With unlockNum = 5 the condition is episode - 1 >= 4, so episode 5
                            // is the first to enter this branch and episode 4 (3 >= 4 is false)
                            // plays normally.
                            viewModel.unlocked = true
                            viewModel.taskProgress = (
                                when {
                                    // This clamps the recorded progress when playback jumps far
                                    // past the unlock boundary. With unlockNum = 5, playing
                                    // episode 8 gives 7 > 6, so progress is stored as 4. Playing
                                    // episode 6 gives 5, which is not greater than 6, so progress
                                    // is stored as 5.
                                    episode - 1 > viewModel.unlockNum + 1 ->
                                        viewModel.unlockNum - 1

                                    else -> episode - 1
                                }
                            )
                            // When there is no withdraw item, 0.0 is passed to the dialog as the
                            // withdraw amount.
                            val withDrawItem = viewModel.withDrawItem
                            unlockRedPacketDialog = UnlockDramaRedPackageDialog(
                                this@CsjDramaDetailActivity, this@CsjDramaDetailActivity,
                                viewModel.dramaTitle, viewModel.episodeIndex,
                                UserSession.instance.userMoney,
                                withDrawItem?.withdrawMoney ?: 0.0
                            ).also { it.showPopupWindow() }
                            // Playback stays paused behind the dialog. Only the ad failure
                            // handlers call onResume on the fragment again.
                            dramaWidget?.fragment?.onPause()
                            AnalyticsTracker.track(
                                eventName = "弹窗展示",
                                scene = 50,
                                episodeUnlockNum = viewModel.episodeIndex,
                                dramaId = viewModel.dramaId,
                                dramaTitle = viewModel.dramaTitle,
                                episodeTotal = viewModel.episodeTotal,
                                dramaName = viewModel.categoryName,
                                playSource = viewModel.playSource,
                                clickComponent = "解锁短剧弹窗"
                            )
                        } else {
                            // Playable episode: the view model takes the SDK's drama id, cover,
                            // title and count, and episodeIndex is stored zero-based (episode 1
                            // becomes 0, and the floor at 0 covers an index of 0).
                            viewModel.unlocked = false
                            viewModel.dramaId = dramaId
                            viewModel.coverImage = extraInfo["cover_image"] as String
                            viewModel.episodeIndex = episode - 1
                            if (viewModel.episodeIndex < 0) {
                                viewModel.episodeIndex = 0
                            }
                            viewModel.episodeTotal = total
                            viewModel.dramaTitle = extraInfo["title"] as String
                            binding.tvDramaTitle.text = viewModel.dramaTitle
                            // Cancels the previous episode's statistics job so that only one runs
                            // at a time.
                            resetJob()
                            // History stores the one-based episode again, so episodeIndex 0 is
                            // saved as episode 1.
                            saveHistory(
                                viewModel.dramaId,
                                viewModel.episodeIndex + 1,
                                viewModel.episodeTotal,
                                viewModel.dramaTitle,
                                viewModel.coverImage
                            )
                            AnalyticsTracker.track(
                                eventName = "开始播放短剧",
                                scene = 3,
                                episodeUnlockNum = viewModel.episodeIndex,
                                dramaId = viewModel.dramaId,
                                dramaTitle = viewModel.dramaTitle,
                                episodeTotal = viewModel.episodeTotal,
                                dramaName = viewModel.categoryName,
                                playSource = viewModel.playSource
                            )
                        }
                    }
                    // Set on every play callback, including a locked one or one with a null
                    // extraInfo.
                    viewModel.loading = true
                }
            })

        val dpWidgetDramaDetailParams = loader.detailConfig(dpConfig)
        // When the factory or the widget is null, the elvis runs finish(). The let block ends with
        // refreshUserInfo, which returns Unit, so finish never runs once a widget exists.
        dramaWidget = AppContext.getInstance().widgetFactory
            ?.createDramaDetail(dpWidgetDramaDetailParams)
        dramaWidget?.let {
            val fragment = it.fragment
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, fragment, "")
                .commitAllowingStateLoss()
            // Copies the fresh user data into UserSession and redraws the header. When the unlock
            // success dialog is showing, a reward dialog opens on top of it, and that dialog's
            // onRewardFinished later animates the balance.
            UserSession.instance.userInfoLiveData.observe(this) { userInfo ->
                UserSession.instance.userLevel = userInfo.userLevel
                UserSession.instance.userMoney = userInfo.userMoney
                UserSession.instance.userCoin = userInfo.userCoin
                refreshUserInfo()
                if (episodeUnlockDialog.isShowing) {
                    RedPackageRewardDialog(
                        this@CsjDramaDetailActivity,
                        this@CsjDramaDetailActivity
                    ).showPopupWindow()
                }
            }
            refreshUserInfo()
        } ?: finish()
        // Preloads with ignore = true, so a loaded ad only sets adEnabled and waits for onUnlock.
        // The current taskProgress and pendingCount are captured at this point, before the
        // asynchronous requests have necessarily returned.
        loadRewardAd(viewModel.taskProgress, viewModel.pendingCount, true)
        AnalyticsTracker.track(
            eventName = "到达播放器页面",
            scene = 9,
            episodeUnlockNum = viewModel.episodeIndex,
            dramaId = viewModel.dramaId,
            dramaTitle = viewModel.dramaTitle,
            episodeTotal = viewModel.episodeTotal,
            dramaName = viewModel.categoryName,
            playSource = viewModel.playSource
        )
    }

    /**
     * Every path, including the fast-click early return, reports the click to Sensors exactly
     * once.
     */
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when(v?.id) {
            R.id.iv_back -> finish()
            R.id.iv_select_episode -> {
                // The picker stays closed until a playable episode has filled in the title and the
                // episode count.
                if (StringUtils2.isEmpty(viewModel.dramaTitle) || viewModel.episodeTotal <= 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (selectEpisodeDialog == null) {
                    selectEpisodeDialog = SelectEpisodeDialog(
                        this, viewModel.episodeIndex, viewModel.dramaId,
                        viewModel.dramaTitle, viewModel.episodeTotal,
                        viewModel.categoryName, this
                    )
                }
                // The widget's index is one-based and the dialog expects zero-based. Without a
                // widget, the stored zero-based episode index is used instead.
                val selected = dramaWidget?.currentDramaIndex?.minus(1) ?: viewModel.episodeIndex
                // taskIndex and unlockNum are passed along so the dialog can show which episodes
                // are open.
                selectEpisodeDialog?.setSelection(selected, viewModel.taskIndex, viewModel.unlockNum)
                AnalyticsTracker.track(
                    eventName = "点击选集按钮",
                    scene = 56,
                    episodeUnlockNum = viewModel.episodeIndex,
                    dramaId = viewModel.dramaId,
                    dramaTitle = viewModel.dramaTitle,
                    episodeTotal = viewModel.episodeTotal,
                    dramaName = viewModel.categoryName,
                    playSource = viewModel.playSource
                )
                AnalyticsTracker.track(
                    eventName = "弹窗展示",
                    scene = 50,
                    episodeUnlockNum = viewModel.episodeIndex,
                    dramaId = viewModel.dramaId,
                    dramaTitle = viewModel.dramaTitle,
                    episodeTotal = viewModel.episodeTotal,
                    dramaName = viewModel.categoryName,
                    playSource = viewModel.playSource,
                    clickComponent = "选集弹窗"
                )
            }
            // A task with taskStatus 2 counts as finished, so clicking it does nothing. When
            // nothing remains, the award is claimed; otherwise the remaining count is shown, for
            // example needNum 5 with completeNum 3 shows 2 of 5.
            R.id.cl_hover_task -> {
                val task = viewModel.currentTask
                if (task != null && task.taskStatus != 2) {
                    if (task.needNum - task.completeNum <= 0) {
                        viewModel.awardActivityTask(task.activityType, task.taskType.toInt())
                        AnalyticsTracker.track(
                            eventName = "发放悬浮红包奖励",
                            scene = 7,
                            episodeUnlockNum = viewModel.episodeIndex,
                            dramaId = viewModel.dramaId,
                            dramaTitle = viewModel.dramaTitle,
                            episodeTotal = viewModel.episodeTotal,
                            dramaName = viewModel.categoryName,
                            playSource = viewModel.playSource
                        )
                    } else {
                        HoverTaskIncompleteDialog(
                            this,
                            task.needNum - task.completeNum, task.needNum
                        ).showPopupWindow()
                    }
                }
                // The click is tracked whatever the task state, even when there is no current
                // task.
                AnalyticsTracker.track(
                    eventName = "点击悬浮红包",
                    scene = 8,
                    episodeUnlockNum = viewModel.episodeIndex,
                    dramaId = viewModel.dramaId,
                    dramaTitle = viewModel.dramaTitle,
                    episodeTotal = viewModel.episodeTotal,
                    dramaName = viewModel.categoryName,
                    playSource = viewModel.playSource
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * episode is zero-based here, since the else branch sends episode + 1 to the widget. With
     * unlockNum = 5, index 4 is the first locked one, which is the same boundary as the play
     * callback's episode 5. The clamp turns index 7 into 4 and leaves index 6 as 6.
     */
    override fun onEpisodeSelected(episode: Int, unlockNum: Int) {
        if (episode >= viewModel.unlockNum - 1) {
            viewModel.unlocked = true
            viewModel.taskProgress = (
                when {
                    episode > viewModel.unlockNum + 1 -> viewModel.unlockNum - 1
                    else -> episode
                }
            )
            // The dialog's unlockNum argument is stored as pendingCount, which is later passed to
            // loadRewardAd as its index.
            viewModel.pendingCount = unlockNum
            val withDrawItem = viewModel.withDrawItem
            unlockRedPacketDialog = UnlockDramaRedPackageDialog(
                this, this,
                viewModel.dramaTitle, viewModel.episodeIndex,
                UserSession.instance.userMoney, withDrawItem?.withdrawMoney ?: 0.0
            ).also { it.showPopupWindow() }
            dramaWidget?.fragment?.onPause()
            AnalyticsTracker.track(
                eventName = "弹窗展示",
                scene = 50,
                episodeUnlockNum = viewModel.episodeIndex,
                dramaId = viewModel.dramaId,
                dramaTitle = viewModel.dramaTitle,
                episodeTotal = viewModel.episodeTotal,
                dramaName = viewModel.categoryName,
                playSource = viewModel.playSource,
                clickComponent = "解锁短剧弹窗"
            )
        } else {
            // Moves the widget to the one-based episode. Its play callback then overwrites
            // episodeIndex with the value the SDK reports.
            viewModel.episodeIndex = episode
            viewModel.taskIndex = unlockNum
            dramaWidget?.currentDramaIndex = episode.plus(1)
        }
        AnalyticsTracker.track(
            eventName = "点击切换短剧集数",
            scene = 57,
            episodeUnlockNum = viewModel.episodeIndex,
            dramaId = viewModel.dramaId,
            dramaTitle = viewModel.dramaTitle,
            episodeTotal = viewModel.episodeTotal,
            dramaName = viewModel.categoryName,
            playSource = viewModel.playSource
        )
    }

    /**
     * Acts only when a reward was granted: it jumps the widget to unlockNum - 2 (unlockNum 7 gives
     * index 5) and refreshes the user and the task list. Event(1) is posted in every case.
     */
    override fun onDismissed() {
        if (rewardGranted) {
            dramaWidget?.currentDramaIndex = viewModel.unlockNum - 2
            viewModel.getUserInfo()
            viewModel.getTaskList()
        }
        EventBus2.getDefault().post(Event(1))
    }

    /**
     * Uses the preloaded ad when one is ready. Otherwise it shows the loading dialog and loads
     * with ignore = false, so the ad is shown as soon as it loads.
     */
    override fun onUnlock() {
        rewardGranted = false
        if (viewModel.adEnabled) {
            adWorker?.show(this)
        } else {
            adLoadingDialog.showPopupWindow()
            loadRewardAd(viewModel.taskProgress, viewModel.pendingCount, false)
            AnalyticsTracker.trackAdAction("解锁视频")
        }
        AnalyticsTracker.track(
            eventName = "弹窗点击",
            scene = 51,
            episodeUnlockNum = viewModel.episodeIndex,
            dramaId = viewModel.dramaId,
            dramaTitle = viewModel.dramaTitle,
            episodeTotal = viewModel.episodeTotal,
            dramaName = viewModel.categoryName,
            playSource = viewModel.playSource,
            clickComponent = "解锁短剧弹窗",
            actionComponent = "解锁"
        )
    }

    override fun onUnlockNext(
        unlockNum: Int,
        count: Int
    ) {
        // Moves taskProgress two episodes ahead before the ad runs; the failure handlers reset it
        // to episodeIndex.
        viewModel.taskProgress = viewModel.taskProgress + 2
        if (viewModel.adEnabled) {
            adWorker?.show(this)
        } else {
            adLoadingDialog.showPopupWindow()
            loadRewardAd(viewModel.taskProgress, viewModel.pendingCount, false)
            AnalyticsTracker.trackAdAction("继续解锁视频")
        }
        AnalyticsTracker.track(
            eventName = "弹窗点击",
            scene = 51,
            episodeUnlockNum = viewModel.episodeIndex,
            dramaId = viewModel.dramaId,
            dramaTitle = viewModel.dramaTitle,
            episodeTotal = viewModel.episodeTotal,
            dramaName = viewModel.categoryName,
            playSource = viewModel.playSource,
            clickComponent = "解锁短剧奖励发放弹窗",
            actionComponent = "继续解锁"
        )
    }

    /**
     * Counts the header balance up from viewModel.balance to the session's current money.
     */
    override fun onRewardFinished() {
        playWithdrawAnimation(
            viewModel.balance.toFloat(),
            UserSession.instance.userMoney.toFloat()
        )
    }

    override fun onConfirm() {
        AnalyticsTracker.track(
            eventName = "弹窗点击",
            scene = 51,
            episodeUnlockNum = viewModel.episodeIndex,
            dramaId = viewModel.dramaId,
            dramaTitle = viewModel.dramaTitle,
            episodeTotal = viewModel.episodeTotal,
            dramaName = viewModel.categoryName,
            playSource = viewModel.playSource,
            clickComponent = "解锁短剧奖励发放弹窗",
            actionComponent = "开心收下"
        )
    }

    override fun onClose() {
        AnalyticsTracker.track(
            eventName = "弹窗点击",
            scene = 51,
            episodeUnlockNum = viewModel.episodeIndex,
            dramaId = viewModel.dramaId,
            dramaTitle = viewModel.dramaTitle,
            episodeTotal = viewModel.episodeTotal,
            dramaName = viewModel.categoryName,
            playSource = viewModel.playSource,
            clickComponent = "解锁短剧奖励发放弹窗",
            actionComponent = "关闭"
        )
    }

    /**
     * dramaIndex and index are captured when the worker is created and are written into the view
     * model when that worker's ad closes. A preloaded worker therefore writes the values from its
     * load time, not from the time it is shown. ignore = true means preload only.
     */
    private fun loadRewardAd(dramaIndex: Int, index: Int, ignore: Boolean) {
        adWorker = AdWorker(
            this, SceneAdRequest("202"), AdWorkerParams(),
            object : AdListenerAdapter() {
                override fun onAdLoaded() {
                    when(ignore) {
                        true -> viewModel.adEnabled = true
                        else -> adWorker?.show(this@CsjDramaDetailActivity)
                    }
                }

                // Closing after a show clears the ready flag and destroys the worker. It then
                // stores episodeIndex as dramaIndex + 1 (taskProgress 4 gives 5), asks the server
                // to update the unlock count and preloads the next ad, which keeps one worker
                // ready.
                override fun onAdClosed() {
                    viewModel.adEnabled = false
                    adWorker?.destroy()
                    adWorker = null
                    viewModel.episodeIndex = dramaIndex + 1
                    viewModel.taskIndex = index
                    viewModel.updateUserUnlockNum()
                    loadRewardAd(viewModel.taskProgress, viewModel.pendingCount, true)
                }

                // A failed preload only clears adEnabled, so the next onUnlock loads a fresh ad. A
                // failed load meant for immediate showing rolls taskProgress and pendingCount
                // back, resumes playback, closes the dialogs and shows a toast. Neither path
                // starts another preload.
                override fun onAdFailed(failedMsg: String?) {
                    when(ignore) {
                        true -> viewModel.adEnabled = false
                        else -> {
                            adWorker?.destroy()
                            adWorker = null
                            viewModel.taskProgress = viewModel.episodeIndex
                            viewModel.pendingCount = viewModel.taskIndex
                            dramaWidget?.fragment?.onResume()
                            if (adLoadingDialog.isShowing) adLoadingDialog.dismiss()
                            unlockRedPacketDialog?.apply {
                                if (isShowing) dismiss()
                            }
                            ToastHelper.show("广告加载失败", this@CsjDramaDetailActivity)
                        }
                    }
                }

                // Pauses the player under the ad and starts the TAG timer, which is stopped after
                // 5 seconds unless the activity is finishing or destroyed. The delay is posted
                // through ivBack's handler.
                override fun onAdShowed() {
                    dramaWidget?.fragment?.onPause()
                    TimerManager.start(TAG)
                    binding.ivBack.postDelayed({
                        if (!isFinishing && !isDestroyed) TimerManager.stop(TAG)
                    }, 5000L)
                }

                // The only place that sets rewardGranted, and onDismissed checks it.
                override fun onRewardFinish() {
                    super.onRewardFinish()
                    rewardGranted = true
                }

                // Applies the same rollback as a failed load, for both preloaded and immediate
                // ads, but shows no toast.
                override fun onAdShowFailed(info: ErrorInfo?) {
                    super.onAdShowFailed(info)
                    viewModel.adEnabled = false
                    adWorker?.destroy()
                    adWorker = null
                    viewModel.taskProgress = viewModel.episodeIndex
                    viewModel.pendingCount = viewModel.taskIndex
                    dramaWidget?.fragment?.onResume()
                    if (adLoadingDialog.isShowing) adLoadingDialog.dismiss()
                    unlockRedPacketDialog?.apply {
                        if (isShowing) dismiss()
                    }
                }
            }
        ).also { it.load() }
    }

    /**
     * If a float is showing and its views are bound, they are updated in place. Otherwise a float
     * is built, and its layout callback binds the views and wires cl_hover_task to onClick. A
     * finished count shows 100/100; otherwise completeNum/needNum is shown, for example 3/5.
     */
    private fun showHoverTask(task: ActivityTask) {
        if (EasyFloat.isShow() && hoverTaskProgressBar != null && hoverTaskProgressText != null) {
            if (task.needNum - task.completeNum <= 0) {
                hoverTaskProgressText?.text = "可领取"
                hoverTaskProgressBar?.progress = 100
                hoverTaskProgressBar?.max = 100
            } else {
                "${task.completeNum}/${task.needNum}".also { hoverTaskProgressText?.text = it }
                hoverTaskProgressBar?.progress = task.completeNum
                hoverTaskProgressBar?.max = task.needNum
            }
            // A completed task's label replaces the progress text, while the bar keeps the value
            // set above.
            if (task.taskStatus == 2) hoverTaskProgressText?.text = "已完成"
        } else {
            // The float is placed at the bottom end, offset by -16dp and -100dp, and snaps to a
            // horizontal side; the tag identifies it to EasyFloat.
            EasyFloat.with(this)
                .setLayout(R.layout.layout_hover_task) { view ->
                    view.findViewById<ConstraintLayout>(R.id.cl_hover_task)
                        .setOnClickListener(this)
                    hoverTaskProgressBar = view.findViewById(R.id.pb_hover_task_progress)
                    hoverTaskProgressText = view.findViewById(R.id.tv_hover_task_progress)
                    if (task.needNum - task.completeNum <= 0) {
                        hoverTaskProgressText?.text = "可领取"
                        hoverTaskProgressBar?.progress = 100
                        hoverTaskProgressBar?.max = 100
                    } else {
                        "${task.completeNum}/${task.needNum}".also { hoverTaskProgressText?.text = it }
                        hoverTaskProgressBar?.progress = task.completeNum
                        hoverTaskProgressBar?.max = task.needNum
                    }
                    if (task.taskStatus == 2) hoverTaskProgressText?.text = "已完成"
                }
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(
                    Gravity.END or Gravity.BOTTOM,
                    DensityUtils.dp2px(-16, this),
                    DensityUtils.dp2px(-100, this)
                )
                .setTag(hoverTaskFloatTag)
                .show()
        }
    }

    /**
     * Uses the same mapping as showHoverTask, and every ?. call does nothing until the float has
     * bound its views.
     */
    private fun updateHoverTask(task: ActivityTask) {
        if (task.needNum - task.completeNum <= 0) {
            hoverTaskProgressText?.text = "可领取"
            hoverTaskProgressBar?.progress = 100
            hoverTaskProgressBar?.max = 100
        } else {
            "${task.completeNum}/${task.needNum}".also { hoverTaskProgressText?.text = it }
            hoverTaskProgressBar?.progress = task.completeNum
            hoverTaskProgressBar?.max = task.needNum
        }
        if (task.taskStatus == 2) hoverTaskProgressText?.text = "已完成"
    }

    /**
     * The drama id is stored as a string, and the current time is saved as the creation time of
     * the history item.
     */
    private fun saveHistory(
        dramaId: Long,
        currentEpisode: Int,
        totalEpisodes: Int,
        dramaName: String,
        coverImageUrl: String
    ) {
        lifecycleScope.launch {
            val item = DramaHistoryItem(
                "$dramaId",
                coverImageUrl, dramaName,
                curEpisode = currentEpisode,
                totalEpisode = totalEpisodes,
                createTime = System.currentTimeMillis(),
            )
            // insert is followed by update, so a row for the same drama is refreshed with the new
            // episode and time. The DAO's insert aborts on an existing dramaId, so that conflict
            // is caught and the update does the refresh.
            DramaDatabase.getInstance().getDramaDao().let {
                try { it.insert(item) } catch (e: SQLiteConstraintException) { }
                it.update(item)
            }
        }
    }

    /**
     * Runs three 1.1x pulses on both axes together with a counter from oldAmount to newAmount. The
     * set's 1500 ms duration applies to all three animators.
     */
    private fun playWithdrawAnimation(oldAmount: Float, newAmount: Float) {
        val scaleX = ObjectAnimator.ofFloat(
            binding.clWithdraw, "scaleX",
            1f, 1.1f, 1f, 1.1f, 1f, 1.1f, 1f
        )
        val scaleY = ObjectAnimator.ofFloat(
            binding.clWithdraw, "scaleY",
            1f, 1.1f, 1f, 1.1f, 1f, 1.1f, 1f
        )
        val textAnim = ValueAnimator.ofFloat(oldAmount, newAmount).apply {
            addUpdateListener {
                // The animated value is formatted to two decimals with the default locale.
                binding.tvWithdrawMoney.text = "${String.format("%.2f", it.animatedValue as Float)}元"
            }
        }
        AnimatorSet().apply {
            play(scaleX).with(scaleY).with(textAnim)
            duration = 1500
        }.start()
    }

    private fun resetJob() {
        job?.cancel()
        job = viewModel.addUserStatistic()
    }

    /**
     * The header shows the session money as it stands, without the two-decimal formatting the
     * animation uses. The avatar loads only when a current user is present.
     */
    private fun refreshUserInfo() {
        val userSession = UserSession.instance
        binding.tvLevel.text = "等级 ${userSession.userLevel}"
        binding.tvWithdrawMoney.text = "${userSession.userMoney}元"
        userSession.currentUser?.let {
            GlideImageLoader.instance.loadWithColorPlaceholder(
                this,
                it.avatarUrl,
                binding.ivAvatar, true, false
            )
        }
    }

    /**
     * Tracks the exit while the view model values are still available, before super.onDestroy()
     * runs.
     */
    override fun onDestroy() {
        AnalyticsTracker.track(
            eventName = "退出播放",
            scene = 52,
            episodeUnlockNum = viewModel.episodeIndex,
            dramaId = viewModel.dramaId,
            dramaTitle = viewModel.dramaTitle,
            episodeTotal = viewModel.episodeTotal,
            dramaName = viewModel.categoryName,
            playSource = viewModel.playSource
        )
        super.onDestroy()
    }
}
