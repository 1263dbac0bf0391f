/*
 * Shows a full-screen splash ad for scene 102 and closes itself when the ad ends or cannot be
 * shown. initView starts loading through an AdWorker that draws into flStartAdContainer, and at
 * the same time it starts a 10-second Rx timer. If the ad loads first, the timer is disposed and
 * the ad is shown; otherwise the timer finishes the activity. Closing the ad, a load failure, a
 * show failure and video completion all call finish, while a successful show records its time
 * through SplashPrefsRecorder. onDestroy releases the worker and disposes the timer.
 */
package com.quaronia.finevideo.module.splashad

import android.view.View
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySplashBinding
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.AdListenerAdapter
import unnamed.AdLog
import unnamed.SplashPrefsRecorder

@Route(path = "/app/AppSplashAdActivity")
class SplashAdActivity : BaseVBActivity<ActivitySplashBinding, ViewModel>(), CancelAdapt {

    // 超时倒计时的Disposable，用于控制Rx操作
    var countdownDisposable: Disposable? = null

    /**
     * Stays null until loadAd runs from initView, so the listener's show call does nothing before
     * that.
     */
    private var adWorker: AdWorker? = null

    private val adListener = object : AdListenerAdapter() {

        /**
         * 广告关闭时调用
         */
        override fun onAdClosed() {
            AdLog.i(TAG, "开屏广告关闭 onAdClosed")
            finish()
        }

        // 广告加载成功时调用
        override fun onAdLoaded() {
            // 取消Rx倒计时
            countdownDisposable?.dispose()
            // The countdown is cancelled before showing, so the timeout cannot finish the activity
            // while the ad is on screen.
            adWorker?.show(this@SplashAdActivity)
        }

        /**
         * 广告加载失败时调用
         */
        override fun onAdFailed(errorInfo: String?) {
            finish()
        }

        /**
         * 广告展示失败时调用
         */
        override fun onAdShowFailed(errorInfo: ErrorInfo?) {
            finish()
        }

        /**
         * 广告展示时调用
         */
        override fun onAdShowed() {
            SplashPrefsRecorder.recordShowTime(System.currentTimeMillis())
        }

        /**
         * 视频广告播放完成
         */
        override fun onVideoFinish() {
            finish()
        }
    }

    private fun loadAd() {
        // 初始化广告实例
        adWorker = AdWorker(
            this,
            SceneAdRequest("102"),
            AdWorkerParams().apply {
                bannerContainer = binding.flStartAdContainer
            },
            adListener
        )
        adWorker?.load()
        adWorker?.trackMGet()

        // 手动实现Rx倒计时
        countdownDisposable?.dispose()  // 确保之前的倒计时被取消
        // Observable.timer emits once after 10000 ms, and onTimeout ignores the emitted value.
        countdownDisposable =
            Observable.timer(10000, TimeUnit.MILLISECONDS).subscribe({ aLong ->
                // 倒计时结束时触发
                onTimeout(aLong)
            })
    }

    /**
     * 当倒计时结束时调用
     */
    private fun onTimeout(aLong: Long?) {
        finish()  // 当广告加载超时，结束当前Activity
    }

    override fun initListener() {

    }

    override fun initData() {

    }


    override fun initView() {
        loadAd()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentBar()
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        adWorker?.destroy()
        // Disposing the timer here stops a pending timeout from calling finish after the activity
        // is destroyed.
        countdownDisposable?.dispose()
    }


    companion object {
        private const val TAG = "SplashAdActivity"
    }
}
