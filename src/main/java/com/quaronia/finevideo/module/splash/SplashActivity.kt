/*
 * Runs the launch screen: it checks whether the app may run, and lets startup continue only when
 * an activity channel is stored and privacy consent exists; otherwise it shows a privacy dialog,
 * and agreeing starts the ad SDK and attribution. Once a channel is known, proceedAfterChannelInit
 * either finishes the screen or starts the splash ad, a one-time eCPM probe ad, the push
 * notification channel and view-model requests. The splash ad listener and a 10-second RxJava
 * timer both lead to goToMain, which forwards the launch extras to MainActivity. The ad workers
 * and the timer are released in onDestroy. While viewModel.ready, set by onReadyChanged, is true,
 * both exit paths do nothing.
 */
package com.quaronia.finevideo.module.splash

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.heytap.msp.push.HeytapPushManager
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySplashBinding
import com.quaronia.finevideo.module.splash.vm.SplashVM
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.utils.NotificationUtils
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.AdCore
import unnamed.AdListenerAdapter
import unnamed.AdLog
import unnamed.AnalyticsTracker
import unnamed.AppUnusableCallback
import unnamed.AttributionTracker
import unnamed.ChannelManager
import unnamed.DeviceIdUtil
import unnamed.DeviceInfo
import unnamed.EventTracker
import unnamed.LogUtil
import unnamed.PreferenceStore
import unnamed.PrivacyDialogListener
import unnamed.SplashAdPrefs
import unnamed.StatsReporter
import unnamed.UserTracker
import unnamed.activateWithCallback
import unnamed.SceneAdSdk.checkAppUnusable
import unnamed.SceneAdSdk.initSdk
import unnamed.SceneAdSdk.showAdDialog

@SensorsDataIgnoreTrackAppViewScreen
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseVBActivity<ActivitySplashBinding, SplashVM>(),CancelAdapt,
    AppUnusableCallback {
    private val TAG = "SplashActivity"
    private var adWorker: AdWorker? = null
    /**
     * Separate worker used only to capture the first loaded video ad's eCPM; it is kept in a field
     * so its own listener can read the succeeded loader.
     */
    private var ecpmAdWorker:AdWorker?=null
    /**
     * Holds the pending splash timeout; scheduleJump replaces it, and it is disposed once the ad
     * loads or the activity is destroyed.
     */
    var timerDisposable: Disposable?=null
    /**
     * 10_000 ms gives the splash ad 10 seconds before scheduleJump sends the user on.
     */
    private val timeoutMillis = 10_000L

    override fun initData() {
        // The activity passes itself as the AppUnusableCallback.
        checkAppUnusable(this, this)

        if (!PreferenceStore.getBoolean("KEY_FIRST_INTO", false)) {
            PreferenceStore.putBoolean("KEY_FIRST_INTO", true)
        }
        checkChannelAndPrivacy()
        // Launches from the custom notification carry this extra; the launch source is tracked
        // after the channel check has already started.
        if (intent.getBooleanExtra("fromCustomNotification", false)) {
            UserTracker.trackLaunchSource("用户点击通知")
        }
    }

    /**
     * Shared listener for the splash ad: every callback here except onAdLoaded and onAdShowed ends
     * in goToMain.
     */
    private val adListener = object : AdListenerAdapter() {
        override fun onAdLoaded() {
            AdLog.d(TAG, "开屏广告加载成功 onAdLoaded")
            // Cancelling the timeout keeps a slow ad that did load from being cut off; after this,
            // only the close, failure or video-finish callbacks navigate away.
            timerDisposable?.dispose()
            adWorker?.show(this@SplashActivity)
        }

        override fun onAdShowed() {
            AdLog.d(TAG, "开屏广告展示 onAdShowed")
            SplashAdPrefs.saveLastShowTime(System.currentTimeMillis())
            // Hiding the static background lets the ad drawn in flStartAdContainer show.
            binding.ivBackground.visibility = View.GONE
        }

        override fun onAdClosed() {
            AdLog.d(TAG, "开屏广告关闭 onAdClosed")
            goToMain()
        }

        override fun onAdFailed(msg: String?) {
            reportAdEvent("广告请求失败", msg)
            AdLog.d(TAG, "开屏广告 onAdFailed, msg = $msg")
            goToMain()
        }

        override fun onAdShowFailed(errorInfo: ErrorInfo?) {
            reportAdEvent("广告展示失败", "code = ${errorInfo?.code}, msg = ${errorInfo?.message}")
            goToMain()
        }

        override fun onVideoFinish() {
            AdLog.d(TAG, "开屏广告 onVideoFinish")
            goToMain()
        }
    }

    private fun reportAdEvent(eventName: String, errMsg: String?) {
        // Every splash ad event is reported under scene id "101", the same id loadSplashAd
        // requests.
        AnalyticsTracker.trackAdEvent(eventName, null, null, "101", errMsg)
    }

    private fun checkChannelAndPrivacy() {
        // Skipping the dialog needs both a stored activity channel and prior privacy consent; for
        // example, a launch with an empty channel always goes to the dialog.
        if (ChannelManager.getActivityChannel().isNotEmpty() && AdCore.getInstance().isPrivacyAgreed()) {
            proceedAfterChannelInit()
        } else {
            LogUtil.log(
                Log.DEBUG,
                TAG,
                "活动渠道为空, 判断是否展示过隐私弹窗",
                null
            )
            showAdDialog(this, object : PrivacyDialogListener {
                // Agreeing does not continue startup directly; proceedAfterChannelInit runs from
                // the attribution callback after the SDK is initialised.
                override fun onAgree() {
                    LogUtil.log(Log.DEBUG, TAG, "隐私弹窗点击同意", null)
                    initSdk(application, false)
                    StatsReporter.onPrivacyAgreed()
                    startAttribution(this@SplashActivity)
                }

                override fun onPrivacyEvent(result: Int) {
                    // Code 0 tracks a dialog show, and codes 1 and 2 track a click with true or
                    // false; any other value is ignored.
                    when (result) {
                        0 -> {
                            AnalyticsTracker.trackPrivacyDialogShow()
                        }

                        1 -> {
                            AnalyticsTracker.trackPrivacyDialogClick(true)
                        }

                        2 -> {
                            AnalyticsTracker.trackPrivacyDialogClick(false)
                        }
                    }
                }
            })
        }
    }

    private fun startAttribution(activity: SplashActivity) {
        LogUtil.log(Log.INFO, TAG, "执行商业化归因流程", null)
        // Both branches set an activity channel and then call proceedAfterChannelInit, so startup
        // continues whether attribution succeeds or not; a null result or an empty channel counts
        // as failure and falls back to the APK channel.
        activateWithCallback(1) { result ->
            if (result == null || result.activityChannel.isNullOrEmpty()) {
                // 归因失败,保存Apk渠道
                ChannelManager.setActivityChannel(ChannelManager.getApkChannel(activity))
                AdLog.d(TAG, "商业化归因失败, result = $result; 以包Channel[${ChannelManager.getActivityChannel()}]作为归因渠道")
                proceedAfterChannelInit()
                AnalyticsTracker.trackAttributionResult("截止归因失败")
                StatsReporter.onAttributionFinished()
            } else {
                AdLog.i(
                    TAG,
                    "商业化归因完成, 归因结果 ->activityChannel = ${result.activityChannel}, androidId = ${DeviceIdUtil.getAndroidId(activity)}, isNatureChannel = ${result.isNatureChannel}"
                )
                LogUtil.log(Log.DEBUG, TAG, "商业化归因完成，是否自然量: isNatureChannel = ${result.isNatureChannel}", null)
                // 归因成功,保存活动渠道
                ChannelManager.setActivityChannel(result.activityChannel ?: "")
                UserTracker.setActivityChannel(result.activityChannel ?: "")
                ChannelManager.setNatureChannel(result.isNatureChannel)
                AttributionTracker.onAttributionSuccess()
                // 继续初始化sdk
                proceedAfterChannelInit()
                AnalyticsTracker.trackAttributionResult("截止归因成功")
                StatsReporter.onAttributionFinished()
            }
        }
    }

    private fun proceedAfterChannelInit() {
        Log.d(
            "aaa",
            "*** apkChannel = ${ChannelManager.getApkChannel(this)}"
        )
        Log.d(
            "aaa",
            "*** activityChannel = ${ChannelManager.getActivityChannel()}"
        )
        Log.d(
            "aaa",
            "*** isNatureUser = ${ChannelManager.isNatureUser()}"
        )
        Log.d("aaa", "*** androidId = ${DeviceInfo.getAndroidId()}")
        // A blocked launch ends the screen without loading any ads or opening MainActivity.
        if (ChannelManager.isLaunchBlocked()) {
            finishWithReport()
        } else {
            trackFirstLoadedVideoEcpm()
            loadSplashAd()
            initPushChannel()
            viewModel.trackPushLaunch(intent)
            // Called only for its side effect in the view model (the AB value request); the
            // returned job is discarded.
            viewModel.getABValue()
        }
    }

    private fun trackFirstLoadedVideoEcpm() {
        val isUserFirstLoadedVideoAdECPMSet =
            PreferenceStore.getBoolean("hasSetUserFirstLoadedVideoAdECPM", false)
        // The flag is set only after the profile property is written, so a launch where reporting
        // throws leaves it false and the probe runs again on the next launch.
        if (isUserFirstLoadedVideoAdECPMSet) {
            return
        }

        ecpmAdWorker = AdWorker(
            this,
            SceneAdRequest("1"),
            AdWorkerParams(),
            object : AdListenerAdapter() {
                override fun onAdLoaded() {
                    // 广告加载成功，获取到最新的eCPM
                    val adLoader = ecpmAdWorker?.getSucceedLoader() ?: return
                    try {
                        SensorsDataAPI.sharedInstance().profileSetOnce(
                            "nice_user_first_loaded_video_ad_ecpm",
                            adLoader.getEcpm()
                        )
                        PreferenceStore.putBoolean("hasSetUserFirstLoadedVideoAdECPM", true)
                    } catch (e: Exception) {
                        // 上报失败时忽略
                    }
                }
            }
        )
        ecpmAdWorker?.load()
    }

    private fun initPushChannel() {
        // Notification channels exist only from Android 8.0 (API 26), and the channel is created
        // only when the push manager reports support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (HeytapPushManager.isSupportPush(this)) {
                val channelName = "${AppContext.getInstance().getString(R.string.app_name)}通知"
                NotificationUtils(this).createNotificationChannel2("1000", channelName, NotificationManager.IMPORTANCE_HIGH)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A splash started on top of an existing task is finished at once, but super.onCreate
        // still runs because Android requires it.
        if (!isTaskRoot) {
            finish()
        }

        super.onCreate(savedInstanceState)
    }

    private fun loadSplashAd() {
        // The ad renders into flStartAdContainer and load() starts at once; the timeout is armed
        // only after the request is reported.
        adWorker = AdWorker(
            this, SceneAdRequest("101"), AdWorkerParams().apply {
                // 广告容器
                setBannerContainer(binding.flStartAdContainer)
            }, adListener
        ).apply {
            load()
        }
        adWorker?.trackMGet()
        reportAdEvent("广告发起请求", null)
        scheduleJump(timeoutMillis, true)
    }

    private fun scheduleJump(delayMs: Long, jumpOnTimeout: Boolean = false) {
        // Disposing first keeps at most one timer pending.
        timerDisposable?.dispose()
        // observeOn moves the callback to the main thread, where starting an activity and
        // finishing take place.
        timerDisposable = Observable.timer(delayMs, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // 仅在 jumpOnTimeout 为 true 时跳转到主界面
                if (jumpOnTimeout) {
                    goToMain()
                }
            }
    }

    override fun initView() {

    }

    override fun initListener() {
    }

    override fun initObserver() {
    }

    override fun onReadyChanged(isReady: Boolean) {
        // While ready is true, goToMain and finishWithReport return without doing anything.
        viewModel.ready = isReady
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing both workers and the timer stops a pending timeout from navigating after the
        // activity is gone.
        adWorker?.destroy()
        ecpmAdWorker?.destroy()
        timerDisposable?.dispose()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(false)
            .transparentBar().init()
    }

    private fun goToMain() {
        if (viewModel.ready) {
            return
        }
        // Dependencies are initialised here, just before MainActivity starts.
        AppContext.getInstance().initDependencies()
        val mainIntent = Intent()
        // Copying the launching intent's extras lets MainActivity see flags such as
        // fromCustomNotification.
        mainIntent.putExtras(intent)
        mainIntent.setClass(this, MainActivity::class.java)
        startActivity(mainIntent)
        finish()
    }

    private fun finishWithReport() {
        if (viewModel.ready) {
            return
        }
        EventTracker.track("1410103")
        finish()
    }
}
