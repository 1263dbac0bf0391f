/*
 * Hosts the app's four main tabs as Fragmentation root fragments under fl_main and switches
 * between them from the rgTab radio group, whose listener calls selectTab and shows or hides the
 * EasyFloat "sign" and "task" floating windows. initData wires MainVM LiveData and a shared flow
 * to dialogs and to the floating task progress. It also subscribes to an RxBus BusEvent stream
 * whose codes toggle FLAG_SECURE, check a tab or clear user data. Startup work that needs a
 * focused window runs once from onWindowFocusChanged. showNewVersionDialog stores download fields
 * on MainVM, and onConfirm later reads them to install a cached APK or start UpdateApkService.
 */
package com.quaronia.finevideo.ui.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.huawei.android.hms.agent.HMSAgent
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.SidePattern
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityMainBinding
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.detail.csjdrama.CsjDramaDetailActivity
import com.quaronia.finevideo.module.exit.ExitAppDialog
import com.quaronia.finevideo.module.main.drama.DramaFragment
import com.quaronia.finevideo.module.main.main.bean.PlayletBaseConfigItem
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.mine.MineFragment
import com.quaronia.finevideo.module.main.recommend.RecommendParentFragment
import com.quaronia.finevideo.module.main.withdarw.WithDrawFragment
import com.quaronia.finevideo.mvp.model.bean.ActivityTask
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.ui.widget.dialog.AdLoadingDialog
import com.quaronia.finevideo.ui.widget.dialog.CommonRedPacketSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.HotDramaDialog
import com.quaronia.finevideo.ui.widget.dialog.HoverTaskIncompleteDialog
import com.quaronia.finevideo.ui.widget.dialog.NewUserRewardDialog
import com.quaronia.finevideo.ui.widget.dialog.NewUserRewardSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.telmeno.core.base.services.IInnerBuyService
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.launch
import org.litepal.LitePal
import org.litepal.tablemanager.callback.DatabaseListener
import me.yokeyword.fragmentation.SupportFragment
import unnamed.AdListenerAdapter
import unnamed.BusEvent
import unnamed.ClickUtils
import unnamed.LogUtils
import unnamed.Md5Utils
import unnamed.RomUtils
import unnamed.RxBus
import unnamed.SchedulersTransformer
import unnamed.ServiceManager
import unnamed.ServiceUtils
import unnamed.SpUtils
import unnamed.StartupTracker
import unnamed.StringUtils
import unnamed.TabSelectEvent
import unnamed.ToastUtils
import unnamed.TrackHelper
import unnamed.UserSession
import unnamed.dp

class MainActivity : BaseVBActivity<ActivityMainBinding, MainVM>(), View.OnClickListener,
    NewVersionDialog.UpdateActionListener,
    HotDramaDialog.HotDramaSelectListener {

    /**
     * Tabs in index order 0 drama, 1 recommend, 2 withdraw, 3 mine; selectTab positions and
     * viewModel.pageIndex index into this list, so the order must match the radio group branches
     * in initData.
     */
    private val mFragments: MutableList<SupportFragment> = ArrayList()
    /**
     * Lazy, so the loading dialog is only built the first time a new-user ad load starts.
     */
    private val mAdLoadingDialog by lazy { AdLoadingDialog(this) }
    /**
     * Kept so onDestroy can dispose the RxBus subscription made in initData.
     */
    private var rxEventDisposable: Disposable? = null
    /**
     * Set while a popup ad is in flight and reset to null in every close or fail callback of
     * loadPopupAd.
     */
    private var popupAdWorker: AdWorker? = null
    /**
     * Set while the new-user ad is in flight and reset to null in every close or fail callback of
     * loadNewUserAd.
     */
    private var newUserAdWorker: AdWorker? = null
    private var newVersionDialog: NewVersionDialog? = null
    /**
     * Guards onWindowFocusChanged so its startup calls run only on the first focus gain of this
     * activity instance.
     */
    private var windowFocusHandled = false

    // 悬浮球里的签到按钮 LottieAnimationView，用于动画
    private var hoverSignView: LottieAnimationView? = null

    // 悬浮球里的任务layout
    private var hoverTaskLayout: ConstraintLayout? = null
    /**
     * Filled only inside the task float's layout callback, so it stays null until that float is
     * built; until then updateTaskProgress changes nothing.
     */
    private var hoverTaskProgress: ProgressBar? = null
    private var hoverTaskProgressText: TextView? = null

    // 新人领红包
    private var newUserRewardDialog: NewUserRewardDialog? = null

    // 数据库是否升级过
    private var databaseUpgraded = false

    /**
     * The tab most recently shown; onActivityResult forwards results only to this fragment.
     */
    private var currentFragment: SupportFragment? = null

    /**
     * Requests the HMS push token after HMSAgent.connect answers and passes the callback's result
     * code to logHmsToken.
     */
    private fun requeetHmsToken(i: Int) {
        HMSAgent.Push.getToken { rst -> logHmsToken(rst) }
    }

    /**
     * Connects only when RomUtils reports EMUI; on other ROMs no HMS call is made.
     */
    private fun connectHMS() {
        if (RomUtils.isEmui()) {
            HMSAgent.connect(this) { rst: Int ->
                requeetHmsToken(rst)
            }
        }
    }

    /**
     * Fresh start: all four tabs are loaded as root fragments with pageIndex 1 (recommend)
     * visible. After recreation Fragmentation already holds them, so each list entry is replaced
     * by the restored instance of the same class, keeping the list and the fragment manager
     * pointing at the same objects. The radio checks at the end reach selectTab only if the rgTab
     * listener from initData is already registered.
     */
    private fun initFragments() {
        mFragments.add(DramaFragment.newInstance())
        mFragments.add(RecommendParentFragment())
        mFragments.add(WithDrawFragment.newInstance())
        mFragments.add(MineFragment.newInstance())

        viewModel.pageIndex = 1
        // A non-null result means a restored instance of the recommend fragment's class already
        // exists.
        currentFragment =
            findFragment(
                mFragments[viewModel.pageIndex]::class.java
            )
        if (currentFragment == null
        ) {
            currentFragment = mFragments[viewModel.pageIndex]
            // Adds all four fragments at once; the vararg order must match mFragments so pageIndex
            // selects the visible one.
            loadMultipleRootFragment(
                R.id.fl_main,
                viewModel.pageIndex,
                *mFragments.toTypedArray<SupportFragment>()
            )
        } else {
            if (mFragments.size != viewModel.pageIndex) {
                for (i in mFragments.indices) {
                    mFragments[i] =
                        findFragment(
                            mFragments[i]::class.java
                        )
                }
            }
            // Re-shows the restored recommend fragment without adding anything new.
            showHideFragment(currentFragment)
        }

        // 新人AB测：0、1 默认展示推荐，其余按实验组选择默认Tab
        val abTestValue = SpUtils.getInt("ABTest-newUserFlowAbValue")
        // AB values 0 and 1 always open on recommend; every other value is decided by
        // selectDefaultTab.
        if (abTestValue == 0 || abTestValue == 1) {
            binding!!.rgTab.check(R.id.rb_tab_recommend)
        } else {
            selectDefaultTab()
        }
    }

    /**
     * Value 2 opens drama and refreshes VIP state. Value 3 opens drama and loads the drama player
     * list only while "dramaPlayerShown" is false, and the playletData observer sets that flag, so
     * this happens at most once. Example: value 3 on a later launch after the flag was set falls
     * through to recommend, as does any other value.
     */
    private fun selectDefaultTab() {
        val abTestValue = SpUtils.getInt("ABTest-newUserFlowAbValue")

        if (abTestValue == 2) {
            // 实验组：默认展示短剧Tab
            binding!!.rgTab.check(R.id.rb_tab_drama)
            viewModel.refreshVipState()
        } else if (abTestValue == 3 && !SpUtils.getBoolean(
                "dramaPlayerShown",
                false
            )
        ) {
            // 全屏播放：默认展示短剧Tab
            binding!!.rgTab.check(R.id.rb_tab_drama)
            viewModel.loadDramaPlayerList()
        } else {
            binding!!.rgTab.check(R.id.rb_tab_recommend)
        }
    }

    /**
     * Builds the tabs first so later steps and tab checks have fragments to switch to.
     */
    override fun initView() {
        initFragments()
        initStatusBar()
        ensureNotificationChannel()
        val userId = UserSession.currentUserId
        if (!TextUtils.isEmpty(userId)) {
            // Passes the user id to IInnerBuyService only when a non-empty id is present.
            ServiceManager.getService(IInnerBuyService::class.java).setUserId(userId)
        }
        StartupTracker.apply {
            initAnalytics()
            trackStart()
        }
        // Launches with the "fromCustomNotification" extra set to true report a notification
        // click.
        if (intent.getBooleanExtra("fromCustomNotification", false)) {
            TrackHelper.trackClick("用户点击通知进入首页")
        }

    }

    /**
     * Creates the high-importance channel with the id from the companion object on API 26 and
     * above only. getNotificationChannel returns null when the channel is missing, so creation
     * happens once and later calls leave an existing channel's settings as they are. Any exception
     * is printed and not rethrown.
     */
    private fun ensureNotificationChannel() {
        if (Build.VERSION.SDK_INT < 26) {
            return
        }
        val appName: String = AppContext.instance.getString(R.string.app_name)
        val channelName = appName + "通知"
        try {
            val notificationManager: NotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel: NotificationChannel? =
                notificationManager.getNotificationChannel(channelId)
            if (channel == null) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(channelId, channelName, importance);
                channel.setShowBadge(true);
                channel.setDescription(channelName);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setShowBadge(true);
                channel.setLightColor(Color.GREEN);
                notificationManager.createNotificationChannel(channel);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        // Each branch sets up the floats for its tab, calls selectTab with the mFragments index of
        // that tab, colours the tab bar (#1B1B1B for recommend, white for the rest) and reports
        // the page. Mine is the only tab that hides the task float.
        binding!!.rgTab.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            when (checkedId) {
                R.id.rb_tab_recommend -> { // 推荐  悬浮任务按钮，默认展示
                    showHoverSign()
                    // currentTask stays null until task data arrives, so the task float first
                    // appears from the taskData observer rather than here.
                    viewModel.currentTask?.let { updateTaskFloat(it) }

                    selectTab(1)
                    binding!!.rgTab.setBackgroundColor(Color.parseColor("#1B1B1B"))

                    TrackHelper.setUserTag("推荐")
                    TrackHelper.trackPage("首页-推荐")

                }

                R.id.rb_tab_withdraw -> { // 提现 悬浮任务按钮
                    hideSignFloat()
                    viewModel.currentTask?.let { updateTaskFloat(it) }
                    selectTab(2)
                    binding!!.rgTab.setBackgroundColor(Color.WHITE)

                    // Hides the sign lottie that the signConfigData observer makes visible when
                    // signStatus is 0.
                    if(binding!!.lavHoverWithdraw.visibility==View.VISIBLE){
                        binding!!.lavHoverWithdraw.cancelAnimation()
                        binding!!.lavHoverWithdraw.visibility=View.GONE
                    }



                    TrackHelper.setUserTag("提现")
                    TrackHelper.trackPage("首页-提现")

                }

                R.id.rb_tab_mine -> { // 我的 隐藏悬浮任务按钮
                    hideSignFloat()
                    hideTaskFloat()
                    selectTab(3)
                    binding!!.rgTab.setBackgroundColor(Color.WHITE)

                    TrackHelper.setUserTag("我的")

                    TrackHelper.trackPage("首页-我的")

                }

                R.id.rb_tab_drama -> { // 短剧 悬浮任务按钮，默认展示
                    showHoverSign()
                    viewModel.currentTask?.let { updateTaskFloat(it) }

                    selectTab(0)
                    binding!!.rgTab.setBackgroundColor(Color.WHITE)

                    TrackHelper.setUserTag("短剧")

                    TrackHelper.trackPage("首页-短剧")

                }
            }
        }


        // Every version config delivered by MainVM opens a new update dialog.
        viewModel.versionConfigData.observe(this) { config: CheckVersionResponse.Config ->
            showNewVersionDialog(
                config
            )
        }

        // Refreshes user info before showing the success dialog for the awarded amount.
        viewModel.awardMoneyData.observe(this) {
            viewModel.refreshUserInfo()
            NewUserRewardSuccessDialog(this, it).showPopupWindow()
            TrackHelper.trackEvent(
                "弹窗展示", 50, 0, 0L, "", 0, "",
                extendMsg = "新人红包发放奖励弹窗"
            )


        }

        // updateTaskFloat builds or refreshes the float; updateTaskProgress then writes the same
        // values into the held views.
        viewModel.taskData.observe(this) {
            updateTaskFloat(it)
            updateTaskProgress(it)
        }

        // Only signStatus 0 starts the sign lottie; other values leave its visibility unchanged.
        viewModel.signConfigData.observe(this) {
            if (it.signStatus == 0) {
                //  签到 lottie
                binding!!.lavHoverWithdraw.visibility = View.VISIBLE
                binding!!.lavHoverWithdraw.playAnimation()
            }
        }

        // Setting "hotDramaDialogShown" stops initData from requesting the hot drama list on later
        // launches.
        viewModel.playletListData.observe(this) {
            HotDramaDialog(this, it, this).showPopupWindow()
            SpUtils.putBoolean("hotDramaDialogShown", true)
        }

        // Posting on rgTab runs the launch on the main thread after 1000 ms when AppContext has a
        // current activity and 3000 ms otherwise. Setting "dramaPlayerShown" keeps
        // selectDefaultTab's value-3 branch from loading the list again.
        viewModel.playletData.observe(this) {
            if (AppContext.instance.currentActivity != null) {
                binding!!.rgTab.postDelayed({
                    CsjDramaDetailActivity.start(
                        this@MainActivity,
                        it.dramaId,
                        "素材进入",
                        "素材进入",
                    )
                }, 1000)
            } else {
                binding!!.rgTab.postDelayed({
                    CsjDramaDetailActivity.start(
                        this@MainActivity,
                        it.dramaId,
                        "素材进入",
                        "素材进入",
                    )
                }, 3000)
            }
            SpUtils.putBoolean("dramaPlayerShown", true)

        }

        // The new-user dialog is offered only when hasAwardNewcomer is 0 and the AB value is 0.
        // Any other case sets the shown flag at once. Example: an unclaimed user with AB value 2
        // has the flag set and never sees the dialog afterwards.
        UserSession.userInfoLiveData.observe(this) { dramaUserInfo ->
            val abTestValue: Int =
                SpUtils.getInt("ABTest-newUserFlowAbValue")
            if (dramaUserInfo.hasAwardNewcomer == 0 && abTestValue == 0) {
                // 未发放，显示新人红包弹窗
                showNewUserRewardDialog()
            } else {
                // 已领取，标记弹窗已显示
                SpUtils.putBoolean("newUserRewardDialogShown", true)
            }
        }

        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.awardSharedFlow.collect {
                CommonRedPacketSuccessDialog(
                    this@MainActivity,
                    it.coin,
                    "任务红包",
                    "任务发放奖励弹窗",
                    onDialogDismiss = {

                    },
                ).showPopupWindow()

            }
        }

        // Codes handled: 10032 adds FLAG_SECURE for free users and clears it otherwise; 10034
        // checks a tab button, which fires the rgTab listener; 1 clears user data. Other codes are
        // ignored.
        rxEventDisposable = RxBus.getInstance().getEvent(BusEvent::class.java)
            .compose(SchedulersTransformer())
            .subscribe { event ->
                if (event.code == 10032) {
                    // 拦截录屏和截屏
                    if (UserSession.isFreeUser) {
                        // 免费用户
                        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    } else {
                        // 收费用户
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                } else if (event.code == 10034) {
                    // Code 10034 must carry TabSelectEvent data, because the cast throws
                    // otherwise. Only indices 2 and 0 switch tabs; onClick posts index 2.
                    val index =
                        (event.data as TabSelectEvent).index
                    when (index) {
                        2 -> {
                            binding!!.rbTabWithdraw.isChecked = true
                        }

                        0 -> {
                            binding!!.rbTabDrama.isChecked = true
                        }

                    }
                } else if (event.code == 1) {
                    viewModel.clearUserData()
                }
            }

        // Logs both versions and sets databaseUpgraded whenever LitePal upgrades the schema.
        LitePal.registerDatabaseListener(object : DatabaseListener {
            override fun onCreate() {}
            override fun onUpgrade(oldVersion: Int, newVersion: Int) {
                LogUtils.trackLog("-- oldVersion " + oldVersion + " newVersion " + newVersion)
                databaseUpgraded = true
            }
        })

        // 悬浮任务球的进度和签到状态
        viewModel.loadTaskList()
        viewModel.loadSignConfig()
        // 热剧弹窗只展示一次
        if (!SpUtils.getBoolean("hotDramaDialogShown")) {
            viewModel.getHotDramaList()
        }
    }

    /**
     * Closing the exit dialog through its close callback exits the whole app via AppContext.
     */
    private fun showExitDialog() {
        ExitAppDialog(this).apply {
            withCloseCallback {
                AppContext.instance.appExit()
            }
        }.showSafely()
    }

    /**
     * Back dismisses the update dialog if it is showing and otherwise opens the exit dialog. super
     * is never called, so Back never finishes this activity directly.
     */
    override fun onBackPressedSupport() {
        // 处理对话框的返回
        if (newVersionDialog == null || isFinishing || !newVersionDialog!!.isShowing) {
            // 退出 app
            showExitDialog()
            return
        }

        newVersionDialog?.dismiss()
    }

    /**
     * Checks run in this order: a running UpdateApkService only shows a toast so no second
     * download starts; missing URL or version closes the dialog; a matching cached APK is
     * installed; otherwise the download service is started.
     */
    override fun onConfirm() {
        if (ServiceUtils.isServiceRunning(
                UpdateApkService::class.java
            )
        ) {
            ToastUtils.showToast("后台下载中", this)
            return
        }
        // Without a download URL or version name there is nothing to fetch, so the dialog just
        // closes.
        if (!StringUtils.isNotEmpty(viewModel.downloadUrl) || !StringUtils.isNotEmpty(viewModel.versionName)
        ) {
            newVersionDialog?.dismiss()
            return
        }
        val fileName = FileUtils.getApkFilePath(viewModel.versionName!!)
        val file = File(fileName)
        // When a file for this version already exists and its stored hash text matches the
        // expected MD5, it is installed directly instead of downloaded again.
        if (!TextUtils.isEmpty(viewModel.apkMd5) && file.exists()) {
            // Newlines are removed from the computed hash before comparing, so a hash returned
            // with trailing line breaks can still equal apkMd5.
            var fileMd5 = Md5Utils.getFileMd5(file)!!
            fileMd5 = fileMd5.replace("\n", "")
            if (viewModel.apkMd5 == fileMd5) {
                // md5 相同
                FileUtils.installApk(this, fileName)
                // On a forced update the dialog stays open so the app cannot be used until it
                // is updated.
                if (!viewModel.forceUpdate) {
                    newVersionDialog?.dismiss()
                }
                return
            }
        }
        ToastUtils.showToast("后台下载中", this)
        val intent = Intent(
            this, UpdateApkService::class.java
        )
        intent.putExtra("downloadUrl", viewModel.downloadUrl)
        intent.putExtra("downloadFileMd5", viewModel.apkMd5)
        // Built from versionName again, the same path checked above, so the service writes where
        // the next confirm will look for a finished download.
        intent.putExtra("downloadFilePath", FileUtils.getApkFilePath(viewModel.versionName!!))
        startService(intent)
        if (!viewModel.forceUpdate) {
            newVersionDialog?.dismiss()
        }
    }

    /**
     * finish true exits the whole app through AppContext; false only closes the dialog.
     */
    override fun onCancel(finish: Boolean) {
        if (finish) {
            AppContext.instance.appExit()
            return
        }
        newVersionDialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the tab recorded in currentFragment receives the result, not the other tabs.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest launch extras.
        setIntent(intent)
    }

    /**
     * Runs HMS connect, user refresh, clearing user data and the register-type check once, then
     * posts the version check on flMain 300 ms later.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !windowFocusHandled) {
            windowFocusHandled = true
            connectHMS()
            viewModel.refreshUserInfo()
            viewModel.clearUserData()
            viewModel.registerTypeIsDefault()
            binding!!.flMain.postDelayed({
                viewModel.checkVersion()
            }, 300)
        }
    }


    override fun onResume() {
        super.onResume()
        // User data is cleared on every resume, as well as on first focus and on bus code 1.
        viewModel.clearUserData()
    }

    override fun onStop() {
        super.onStop()
        // "KEY_FIRST_INTO" is written only when the activity is finishing and the flag is still
        // false; "lastOpenAppTime" is updated on every stop.
        if (isFinishing && !SpUtils.getBoolean("KEY_FIRST_INTO")) {
            // 记录app第一次进入
            SpUtils.putBoolean("KEY_FIRST_INTO", true)
        }

        SpUtils.putLong("lastOpenAppTime", System.currentTimeMillis())
}




    // 隐藏签到悬浮球
    private fun hideSignFloat() {
        // Dismisses only when the "sign" float exists, so calling it repeatedly is harmless.
        if (EasyFloat.isShow("sign")) {
            EasyFloat.dismiss("sign")
        }
    }

    // 显示新用户签到悬浮球
    private fun showHoverSign() {
        // 防连点
        if (ClickUtils.isFastClick()) {
            return
        }
        // sign是否正在显示
        if (EasyFloat.isShow("sign")
        ) {
            return
        }
        // 隐藏现有的悬浮球
        hideSignFloat()
        // Same gravity value as the task float; the sign float is offset -480 dp vertically
        // against the task float's -400 dp.
        val signLp = 8388693
        EasyFloat.with(this)
            .setTag("sign")
            .setLayout(R.layout.layout_hover_sign) { v: View ->
                hoverSignView = v.findViewById(R.id.lav_hover_sign)
                hoverSignView?.playAnimation()
                hoverSignView?.setOnClickListener(this)
            }
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setGravity(
                signLp,
                0,
                dp(-480, this)
            )
            .show()
    }

    private fun hideTaskFloat() {
        // Dismisses only when the "task" float exists.
        if (EasyFloat.isShow("task")) {
            EasyFloat.dismiss("task")
        }
    }

    /**
     * Stores the config's download fields on viewModel for onConfirm to read; forceUpdate becomes
     * true only for the value 1. Each call builds a new dialog and replaces the previous
     * reference.
     */
    private fun showNewVersionDialog(config: CheckVersionResponse.Config) {
        viewModel.forceUpdate= config.forceUpdate == 1
        viewModel.downloadUrl= config.downUrl
        viewModel.versionName= config.versionName
        viewModel.apkMd5= config.apkMd5
        newVersionDialog = NewVersionDialog(
            this,
            config,
            "首页",
            this
        )
        newVersionDialog!!.showPopupWindow()
    }

    // 显示或刷新任务悬浮球
    private fun updateTaskFloat(activityTask: ActivityTask) {
        // task是否正在显示
        if (!EasyFloat.isShow("task") || hoverTaskProgress == null || hoverTaskProgressText == null
        ) {
            hideTaskFloat()

            EasyFloat.with(this)
                .setTag("task")
                .setLayout(R.layout.layout_hover_task) { v: View ->
                    hoverTaskLayout = v.findViewById(R.id.cl_hover_task)
                    hoverTaskLayout?.setOnClickListener(this)
                    hoverTaskProgress = v.findViewById(R.id.pb_hover_task_progress)
                    hoverTaskProgressText = v.findViewById(R.id.tv_hover_task_progress)
                    // A zero or negative remainder counts as claimable, which includes completeNum
                    // above needNum.
                    if (activityTask.needNum - activityTask.completeNum <= 0) {
                        hoverTaskProgressText?.setText("可领取")
                        hoverTaskProgress?.setProgress(100)
                        hoverTaskProgress?.setMax(100)
                    } else {
                        hoverTaskProgressText?.setText(activityTask.completeNum.toString() + "/" + activityTask.needNum)
                        hoverTaskProgress?.setProgress(activityTask.completeNum)
                        hoverTaskProgress?.setMax(activityTask.needNum)
                    }
                    if (activityTask.taskStatus == 2) {
                        hoverTaskProgressText?.setText("已完成")
                    }
                }
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(8388693, dp(-8, this), dp(-400, this))
                .show()
        } else {
            // Same rules as the build branch, applied to the existing views.
            if (activityTask.needNum - activityTask.completeNum <= 0) {
                hoverTaskProgressText?.setText("可领取")
                hoverTaskProgress?.setProgress(100)
                hoverTaskProgress?.setMax(100)
            } else {
                hoverTaskProgressText?.setText(activityTask.completeNum.toString() + "/" + activityTask.needNum)
                hoverTaskProgress?.setProgress(activityTask.completeNum)
                hoverTaskProgress?.setMax(activityTask.needNum)
            }
            if (activityTask.taskStatus == 2) {
                hoverTaskProgressText?.setText("已完成")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the RxBus subscription so events stop reaching this destroyed activity.
        rxEventDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    // 显示新人红包弹窗
    private fun showNewUserRewardDialog() {
        // 检查是否已经显示过
        if (SpUtils.getBoolean(
                "newUserRewardDialogShown"
            )
        ) {
            return
        }

        // 显示新人红包弹窗
        if (newUserRewardDialog == null) {
            // onClaim starts the new-user ad load before dismissing the dialog.
            newUserRewardDialog = NewUserRewardDialog(this, object : NewUserRewardDialog.NewUserRewardListener {
                override fun onClaim() {
                    // 立刻加载广告
                    loadNewUserAd()

                    // 关闭弹窗
                    newUserRewardDialog?.dismiss()
                }
            })
        }

        // 弹窗关闭时加载弹窗广告
        newUserRewardDialog?.onDialogDismiss = {
            loadPopupAd()
        }

        // 显示弹窗
        newUserRewardDialog?.showPopupWindow()

        // 标记已显示
        SpUtils.putBoolean("newUserRewardDialogShown", true)

        // 曝光
        TrackHelper.trackEvent(
            "弹窗展示", 50, 0, 0L, "", 0, "",
            extendMsg = "新人红包弹窗",
        )
    }

    // 新人加载广告
    private fun loadNewUserAd() {
        // 加载广告
        mAdLoadingDialog.showPopupWindow()

        TrackHelper.trackLoad("新人红包")

        // Scene id "201" selects the ad placement for the new-user reward.
        newUserAdWorker = AdWorker(this, SceneAdRequest("201"),
            AdWorkerParams(), object : AdListenerAdapter() {
                override fun onAdLoaded() {
                    // 广告加载成功
                    mAdLoadingDialog.dismiss()
                    newUserAdWorker?.show(this@MainActivity)
                }

                override fun onAdClosed() {
                    // 广告关闭
                    newUserAdWorker?.destroy()
                    newUserAdWorker = null

                    // 发放新人红包
                    viewModel.awardNewUserCoin()
                    // 刷新用户信息
                    viewModel.loadUserInfo()

                }

                override fun onAdFailed(errorInfo: String?) {
                    // 广告加载失败
                    newUserAdWorker?.destroy()
                    newUserAdWorker = null
                    mAdLoadingDialog.dismiss()

                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    super.onAdShowFailed(errorInfo)
                    // 广告展示失败
                    newUserAdWorker?.destroy()
                    newUserAdWorker = null
                    mAdLoadingDialog.dismiss()

                }
            })
        newUserAdWorker?.load()
    }

    // 加载弹窗广告
    private fun loadPopupAd() {
        // 加载广告
        popupAdWorker = AdWorker(this, SceneAdRequest("401"),
            AdWorkerParams(), object : AdListenerAdapter() {
                override fun onAdLoaded() {
                    // 广告加载成功
                    mAdLoadingDialog.dismiss()
                    popupAdWorker?.show(this@MainActivity)
                }

                override fun onAdClosed() {
                    // 广告关闭
                    popupAdWorker?.destroy()
                    popupAdWorker = null
                }

                override fun onAdFailed(errorInfo: String?) {
                    // 广告加载失败
                    popupAdWorker?.destroy()
                    popupAdWorker = null
                    mAdLoadingDialog.dismiss()
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    super.onAdShowFailed(errorInfo)
                    // 广告展示失败
                    popupAdWorker?.destroy()
                    popupAdWorker = null
                }
            })
        popupAdWorker?.load()
    }

    // 更新任务进度
    private fun updateTaskProgress(activityTask: ActivityTask) {
        if (activityTask.needNum - activityTask.completeNum <= 0) {
            hoverTaskProgressText?.text = "可领取"
            hoverTaskProgress?.progress = 100
            hoverTaskProgress?.max = 100
        } else {
            hoverTaskProgressText?.text =
                "${activityTask.completeNum}/${activityTask.needNum}"
            hoverTaskProgress?.progress = activityTask.completeNum
            hoverTaskProgress?.max = activityTask.needNum
        }

        if (activityTask.taskStatus == 2) {
            hoverTaskProgressText?.text = "已完成"
        }
    }


    /**
     * The sign float posts bus code 10034 with index 2, which the RxBus subscriber turns into
     * checking the withdraw tab. The task float does nothing when taskStatus is 2, requests the
     * award when the remainder is 0 or less, and otherwise shows the remaining count. Example:
     * needNum 10 and completeNum 4 pass 6 and 10 to the dialog.
     */
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick()) {
            return
        }

        when (v?.id) {
            R.id.lav_hover_sign -> {
                val event = TabSelectEvent(2)
                RxBus.getInstance().post(BusEvent<TabSelectEvent>(10034, event))
                // 曝光
                TrackHelper.trackEvent("点击悬浮签到入口", 10, 0, 0L, "", 0, "")
            }

            R.id.cl_hover_task -> {
                val task = viewModel.currentTask
                task?.let {
                    // Finished tasks skip the award request, so repeated taps cannot ask for the
                    // same reward again.
                    if (it.taskStatus == 2) {
                        // 已完成，不再请求发奖接口
                    } else {
                        // 还没有完成
                        if (task.needNum - task.completeNum <= 0) {
                            // 做完了，发放奖励
                            viewModel.awardActivityTask(
                                task.activityType,
                                task.taskType.toInt()
                            )
                            // 曝光

                            TrackHelper.trackEvent("发放悬浮红包奖励", 7, 0, 0L, "", 0, "")


                        } else {
                            // 没做完 去做任务
                            HoverTaskIncompleteDialog(
                                this@MainActivity,
                                task.needNum - task.completeNum,
                                task.needNum
                            ).showPopupWindow()
                        }
                    }
                }

                // 曝光

                TrackHelper.trackEvent("点击悬浮红包", 8, 0, 0L, "", 0, "")

            }
        }
    }
    /**
     * Required by an implemented listener interface and intentionally empty.
     */
    override fun onDismiss() {
        // do nothing
    }
    /**
     * Opens the selected drama's detail page, tagged with the hot-drama dialog as its source.
     */
    override fun onDramaSelected(item: PlayletBaseConfigItem) {
        // 跳转短剧详情页
        CsjDramaDetailActivity.start(this, item.dramaId, "热剧弹窗", "热剧弹窗")
    }


    /**
     * Hides the keyboard, then switches from the tab at pageIndex to the tab at position.
     */
    private fun selectTab(position: Int) {
        hideSoftInput()

        // Positions outside 0 to mFragments.size - 1 are ignored, which leaves the visible tab and
        // pageIndex unchanged.
        if (position < 0 || position > mFragments.size - 1 || mFragments[position] == null) {
            return
        }

        // Reads the old tab from viewModel.pageIndex, not from the currentFragment field, so
        // pageIndex must stay in step with what is on screen; it is updated only after the swap.
        val currentFragment = mFragments[viewModel.pageIndex]

        val targetFragment = mFragments[position]

        showHideFragment(targetFragment, currentFragment)
        this.currentFragment = targetFragment

        viewModel.pageIndex = position
    }

    companion object {
        /**
         * Notification channel id that ensureNotificationChannel looks up and creates.
         */
        private const val channelId = "1000"
        private fun logHmsToken(i: Int) {
            LogUtils.trackLog("HMS get token:  " + i + "end")
        }
    }


}
