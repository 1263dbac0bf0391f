/*
 * Application subclass that sets up process-wide services and holds a few app-wide states.
 * attachBaseContext fills the SdkConfig values and starts MMKV before onCreate runs. onCreate then
 * works only in the main process: it stores the static instance, registers SplashPrefsRecorder for
 * activity callbacks, and brings up logging, routing, refresh-layout defaults, networking, LitePal
 * and the RxJava error hook in that order. The activity list behind currentActivity, appExit and
 * finishAllActivities comes from SplashPrefsRecorder, and LoginHelper.initLogin is called on
 * demand while initialized is false.
 */
package com.quaronia.finevideo

import android.content.Context
import android.content.res.Resources
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.quaronia.base.net.NetHelper
import com.quaronia.finevideo.mvp.model.PushId
import com.quaronia.finevideo.ui.widget.VideoListFooter
import com.quaronia.finevideo.ui.widget.VideoListHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tencent.mmkv.MMKV
import io.reactivex.plugins.RxJavaPlugins
import org.litepal.LitePal
import unnamed.AppConfig
import unnamed.AppEnv
import unnamed.AppInstallChecker
import unnamed.BaseLogAdapter
import unnamed.ErrorUnwrapper
import unnamed.LogConfig
import unnamed.LogPrinter
import unnamed.LogUtil
import unnamed.LoginHelper
import unnamed.PreferenceStore
import unnamed.RouterManager
import unnamed.SceneAdSdk
import unnamed.SdkConfig
import unnamed.SplashPrefsRecorder
import unnamed.StatsReporter

/**
 * 描述: 应用入口，进行各种SDK初始化和全局配置
 */
class AppContext : MultiDexApplication() {

    var isReady: Boolean = false
    var initialized: Boolean = false
    /**
     * Push ids in the order they were added; addPushId skips ids already present, and
     * getLatestPushId reads the last element.
     */
    val pushList: ArrayList<PushId> = ArrayList()

    // ---- 初始化阶段 ----

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // SDK settings and MMKV are set up here, before onCreate, and in every process, not only
        // the main one.
        initSdkConfig()
        MMKV.initialize(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Only the process whose name equals the package name runs this setup; elsewhere instance
        // stays unset, so the companion accessors throw UninitializedPropertyAccessException
        // there.
        if (isMainProcess()) {
            instance = this
            registerActivityLifecycleCallbacks(SplashPrefsRecorder)

            // 初始化全局组件
            initLogger()
            initRouter()
            // debugService may be null, in which case no debug setup runs.
            RouterManager.debugService?.initDebug(this)
            initRefreshLayout()

            NetHelper.init(this)
            initLitePal()
            initRxErrorHandler()

            // 记录首次打开时间
            val prefs = PreferenceStore
            // A stored value of zero or below counts as not yet recorded, so the timestamp is
            // written once and later launches keep the first one.
            if (prefs.getLong("firstOpenAppTime") <= 0L) {
                prefs.putLong("firstOpenAppTime", System.currentTimeMillis())
            }
        }
        // Runs in every process; the LoginHelper object itself is passed to StatsReporter.start.
        LoginHelper.let {
            StatsReporter.start(this, it)
        }
    }

    private fun initLogger() {
        // Output goes through AlternatingLogPrinter under tag FV_Log with no thread info or stack
        // frames, and LoggableAdapter gates all of it on SceneAdSdk debug mode.
        val strategy = AlternatingLogPrinter()
        val logConfig = LogConfig.newBuilder()
            .logPrinter(strategy)
            .threadInfo(false)
            .stackDepth(0)
            .logLevel(7)
            .tag("FV_Log")
            .build()
        LogUtil.init(LoggableAdapter(logConfig))
    }

    private fun initRouter() {
        // ARouter logging and debug mode are switched on only when AppEnv reports a debug build;
        // init itself always runs.
        if (AppEnv.isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        ARouter.init(this)
    }

    var isDebugEnabled: Boolean = false

    fun setDebugFlag(flag: Boolean) { isDebugEnabled = flag }

    private fun initLitePal() {
        LitePal.initialize(this)
    }

    private fun initRefreshLayout() {
        // Any SmartRefreshLayout that sets no header or footer of its own gets VideoListHeader and
        // VideoListFooter.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout -> createHeader(context, layout) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout -> createFooter(context, layout) }
    }

    companion object {
        private const val TAG = "AppContext"

        /**
         * The JvmName overrides keep the property's Java getter from clashing with the
         * getInstance() function below.
         */
        @get:JvmName("instanceValue")
        @set:JvmName("setInstanceValue")
        lateinit var instance: AppContext

        @JvmStatic
        fun getInstance(): AppContext = instance

        @JvmStatic
        fun getAppContext(): Context = instance

        val context: Context
            get() = instance

        /**
         * Installed as the RxJava global error handler: it logs the unwrapped cause's message when
         * there is one, prints the original trace and does not rethrow.
         */
        private fun handleUncaughtError(t: Throwable) {
            val throwable = ErrorUnwrapper.unwrap(t)
            if (throwable != null && throwable.message != null) {
                LogUtil.logInfo("*** " + throwable.message)
            }
            LogUtil.logInfo("全局异常处理")
            t.printStackTrace()
        }

        private fun createHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            return VideoListHeader(context)
        }

        private fun createFooter(context: Context, layout: RefreshLayout): RefreshFooter {
            return VideoListFooter(context)
        }
    }

    /**
     * Logging is allowed or blocked as a whole by SceneAdSdk.isDebugMode(); priority and tag are
     * ignored.
     */
    class LoggableAdapter internal constructor(logConfig: LogConfig) : BaseLogAdapter(logConfig) {
        override fun isLoggable(priority: Int, tag: String?): Boolean {
            return SceneAdSdk.isDebugMode()
        }
    }

    class AlternatingLogPrinter internal constructor() : LogPrinter {
        private val separators = arrayOf(". ", " .")
        private var toggle = 0

        override fun log(priority: Int, tag: String?, message: String) {
            // toggle flips 0→1→0 on each call, so with tag FV_Log the first line goes out as "
            // .FV_Log", the second as ". FV_Log", and so on.
            toggle = toggle xor 1
            val separator = separators[toggle]
            Log.println(priority, separator + tag!!, message)
        }
    }

    // ---- 配置 ----

    private fun initSdkConfig() {
        // debug mode is set to false whatever AppEnv.isDebug() returns.
        SdkConfig.setDebugMode(false)
        SdkConfig.setAppId("YOUR_APP_ID")
        SdkConfig.setAppKey(4341)
        SdkConfig.setAppType(1130)
        SdkConfig.setVersionName("1.1.3")
        SdkConfig.setPackageName("com.quaronia.charmvideo")
    }

    private fun initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler { t -> handleUncaughtError(t) }
    }

    fun <T> addActivityClass(className: Class<T>) {
        SplashPrefsRecorder.addClass(className)
    }

    fun <T> hasActivityClass(className: Class<T>?): Boolean {
        return SplashPrefsRecorder.hasClass(className)
    }

    fun isMainProcess(): Boolean =
        AppInstallChecker.currentProcessName(this) == packageName

    // ---- 业务API ----

    val widgetFactory: IDPWidgetFactory?
        get() {
            // initLogin runs on every access while initialized is false; the factory from DPSdk
            // may be null.
            if (!initialized) LoginHelper.initLogin(this)
            return DPSdk.factory()
        }

    /**
     * 尚未初始化时触发初始化。
     */
    fun initDependencies() {
        if (!initialized) LoginHelper.initLogin(this)
    }

    override fun getResources(): Resources? {
        val resources = super.getResources()
        // A user font scale of, say, 1.3 is reset to 1.0 and pushed into the configuration, so
        // text is laid out at the default size; at 1.0 nothing is changed.
        if (resources == null || resources.configuration.fontScale == 1.0f) {
            return resources
        }
        val configuration = resources.configuration
        configuration.fontScale = 1.0f
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    fun getLatestPushId(): String? {
        if (pushList.size > 0) {
            val pushId = pushList[pushList.size - 1]
            return pushId.id
        }
        return null
    }

    fun addPushId(pushId: PushId) {
        try {
            // Linear scan by id: a duplicate returns without adding; any exception is only
            // printed.
            for (prefs in pushList) {
                if (prefs.id == pushId.id) return
            }
            pushList.add(pushId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The activity on top, the latest one still alive. */
    val currentActivity: android.app.Activity?
        get() = SplashPrefsRecorder.activities.lastOrNull()

    fun isDpInitialized(): Boolean = LoginHelper.isDpInitialized()

    /** Leaves the app: every activity is finished. */
    fun appExit() {
        finishAllActivities()
    }

    /** The session ended (e.g. the token was refused): the user's data is cleared. */
    fun logout() {
        clearUserData()
    }

    fun finishAllActivities() {
        // appExit only finishes every tracked activity; the process itself is not stopped here.
        for (activity in SplashPrefsRecorder.activities) {
            activity.finish()
        }
    }

    fun clearUserData() {
        // Clears token, user id, cached user and register type, resets lastCheckIn to 0 and hands
        // SceneAdSdk an empty user id.
        PreferenceStore.remove(AppConfig.userTokenKey)
        PreferenceStore.remove(AppConfig.currentUserIdKey)
        PreferenceStore.remove("KEY_CURRENT_USER")
        PreferenceStore.remove("KEY_REGISTER_TYPE")
        PreferenceStore.putLong("lastCheckIn", 0L)
        SceneAdSdk.updateUserId("")
    }
}
