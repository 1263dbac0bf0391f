/*
 * Static entry point for the ad and user SDK. It keeps process-wide state in static fields: the
 * Application, the config, the token, the scene list, device ids and the init flags. Most calls
 * are forwarded to singletons or to services from ServiceManager. There are two init paths. init2
 * runs the full sequence and sets initialized. initMainProcess may run first: it sets deferredInit
 * and runs initModules, so init2 later skips that step. Guarded methods either throw through
 * checkInitialized or log a warning and return; the warning guard also accepts the deferred state.
 * A user id passed to setUserId before init waits in pendingChannel until near the end of init2.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.telmeno.core.adcore.ad.cacheNoty.AdCacheMonitor;
import com.telmeno.core.adcore.ad.loader.AdPreloadManager;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.MdidInfo;
import com.telmeno.core.adcore.core.managers.ProcessLifecycleObserver;
import com.telmeno.core.adcore.global.AdPositionType;
import com.telmeno.core.adcore.global.IProcess;
import com.telmeno.core.adcore.logout.LogoutHintActivity;
import com.telmeno.core.adcore.oaid.OaidHelper;
import com.telmeno.core.adcore.utils.ap.SignatureCheckUtil;
import com.telmeno.core.adcore.web.SceneWebFragment;
import com.telmeno.core.base.BaseFragment;
import com.telmeno.core.base.beans.GeneralWinningDialogBean;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.sign.SignInDialogBean;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.logout.LogoutUiStyle;
import com.telmeno.core.base.services.IAliSdkService;
import com.telmeno.core.base.services.IInnerBuyService;
import com.telmeno.core.base.services.IInternalMessageService;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ISmsVerifyService;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.IWeChatService;
import com.telmeno.core.base.services.function.FunctionInnerBuy;
import com.telmeno.core.base.services.function.InternalMessage;
import com.telmeno.core.debug.ADLogPageDebug;
import com.telmeno.core.debug.DebugPageLauncher;
import com.telmeno.core.debug.DebugSettings;
import com.telmeno.core.debug.check.DebugChecker;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.deviceActivate.ILabelCallback;
import com.telmeno.core.deviceActivate.PrejudgeNatureBean;
import com.telmeno.core.encode.AESUtils;
import com.telmeno.core.encode.EncodeUtils;
import com.telmeno.core.sensorsdata.SensorsDataManager;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;
import com.telmeno.core.statistics.StatisticsManager;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PlatformChecks.PlatformCheck;

/**
 * SDK 主入口类。
 */
public class SceneAdSdk {

    /** 当前指向的 Application Context */
    private static Application application;

    /**
     * Written only by setChannelId and read only by getChannelId; nothing else here touches it.
     */
    private static String channelId;

    /** SDK 配置参数 */
    private static SceneAdParams sdkConfig;

    /** 微信登录回调 */
    private static IWxCallback wxLoginCallback;

    /** Token 信息 */
    private static TokenInfo tokenInfo;

    /** Scene 列表 */
    private static List<SceneHolder> sceneList;

    private static boolean sceneEnabled = false;

    /**
     * Run mode that getRunMode returns when no config is set; isSpecialRunMode compares against
     * it.
     */
    private static final int MODE_NORMAL = 1;
    private static final int STATUS_READY = 2;

    /** 广告监听器 */
    private static AdListener3 adListener;

    /** 缓存的进程名 */
    private static String cachedProcessName;

    /** 初始化状态标志 */
    private static boolean initialized = false;

    /** 是否延迟初始化 */
    private static boolean deferredInit = false;

    /** 初始化前传入、待初始化后应用的值 */
    private static String pendingChannel = null;

    /** 设备标识信息 */
    private static MdidInfo deviceIds = new MdidInfo();

    /** 禁止实例化 */
    private SceneAdSdk() {}

    public interface Task {
        void execute();
    }

    /**
     * 注册指定广告位类型的缓存回调。
     */
    public static void registerAdCacheCallback(@AdPositionType int adPositionType, ResultListener resultListener) {
        // Forwards to AdCacheMonitor, with the callback keyed by the given position type.
        AdCacheMonitor.registerCacheCallback(adPositionType, resultListener);
    }

    /**
     * 添加广告缓存监听
     */
    public static void addAdCacheListener(@Nullable LifecycleOwner owner, @NonNull AdCacheListener listener) {
        // owner may be null, as annotated; the listener is passed to AdCacheMonitor together with
        // that owner.
        AdCacheMonitor.addListener(owner, listener);
    }

    /**
     * 移除广告缓存监听
     */
    public static void removeAdCacheListener(@NonNull AdCacheListener listener) {
        AdCacheMonitor.removeListener(listener);
    }

    /**
     * 注册设备登录监听
     */
    public static void registerDeviceLoginListener(final DeviceLoginListener deviceLoginListener) {
        // The service is used without a null check, so ServiceManager must already hold an
        // IUserService when this is called.
        ServiceManager.getService(IUserService.class).registerDeviceLoginListener(deviceLoginListener);
    }

    /**
     * 创建一个scene 工厂类，SDK 会管理所有创建的 SceneHolder
     *
     * @param context
     * @param accountListener
     * @return SceneHolder
     */
    public static SceneHolder createScene(Context context, UserAccountListener accountListener) {
        // Throws unless init2 has completed; a deferred init from initMainProcess alone is not
        // enough.
        checkInitialized();
        // The list is created lazily, on the first scene.
        if (sceneList == null) {
            sceneList = new ArrayList<>();
        }
        SceneHolder scene = new SceneHolder(context, accountListener);
        // Each holder stays referenced here until removeScene is called for it.
        sceneList.add(scene);
        return scene;
    }

    /**
     * 删除SceneHolder 释放内存
     *
     * @param holder
     */
    public static void removeScene(SceneHolder holder) {
        checkInitialized();
        // Removing a holder that was never added, or removing one before any scene exists, does
        // nothing. createScene always builds a new holder, so no duplicates come from that path.
        if (sceneList != null && sceneList.contains(holder)) {
            sceneList.remove(holder);
        }
    }

    /**
     * 未登录时触发自动登录
     */
    public static void ensureWxLogin() {
        // Returns quietly when no user service is registered, instead of failing.
        IUserService userService = ServiceManager.getService(IUserService.class);
        if (userService == null) {
            return;
        }
        // Any stored WeChat user record counts as logged in, so autoLogin runs only when there is
        // none.
        if (userService.getWxUserInfo() != null) {
            return;
        }
        autoLogin();
    }

    /**
     * 未初始化时先缓存，初始化后写入配置并保存
     *
     * @param userId
     */
    public static void setUserId(String userId) {
        // Before init the id is only stashed, and a later call overwrites an earlier one.
        // applyPendingChannel calls this method again once initialized is true.
        if (!initialized) {
            pendingChannel = userId;
            return;
        }
        checkInitialized();
        // After init, an empty or null id is ignored and the stored value is kept.
        if (TextUtils.isEmpty(userId)) return;
        if (sdkConfig != null) {
            // The id is written as the config's channel, so getChannel returns it afterwards in
            // place of the configured channel.
            sdkConfig.setChannel(userId);
        }
        // The id is also persisted through UserIdStore, keyed by the stored application.
        UserIdStore.getInstance(application).saveUserId(userId);
    }

    /**
     * 空实现
     *
     * @param context
     */
    public static void setDefaultChannelPlaceholder(Context context) {
    }

    /**
     * 设置微信登录回调接口
     * @param iCallback  回调接口
     */
    public static void setWxLoginCallback(IWxCallback iCallback) {
        // Kept statically so autoLogin can report to it, and also handed to the WeChat service for
        // web-triggered logins. That service is used without a null check.
        wxLoginCallback = iCallback;
        IWeChatService weChatService = ServiceManager.getService(IWeChatService.class);
        weChatService.setWebWxLoginCallback(iCallback);
    }

    /**
     * 用户登录，微信登录接口
     *
     * @param context
     * @param iCallback
     */
    public static void loginWithWx(Context context, IWxCallback iCallback) {
        IWeChatService weChatService = ServiceManager.getService(IWeChatService.class);
        // Delegates authorization to the WeChat service with the caller's callback; the callback
        // is not stored here.
        weChatService.callWxLoginAuthorize(context, 1, iCallback);
    }

    /**
     * 用户登录，支付宝登录接口
     */
    public static void loginWithAli(Activity activity, boolean needShowHint, IAliCallback callback) {
        IAliSdkService iAliSdkService = ServiceManager.getService(IAliSdkService.class);
        // needShowHint is passed through unchanged.
        iAliSdkService.callAliLoginAuthorize(activity, needShowHint, callback);
    }

    /**
     * 用户登录，支付宝登录接口
     */
    public static void loginWithAliDirect(Activity activity, IAliCallback iCallback) {
        IAliSdkService iAliSdkService = ServiceManager.getService(IAliSdkService.class);
        // Same as loginWithAli with needShowHint set to true.
        iAliSdkService.callAliLoginAuthorize(activity, true, iCallback);
    }

    /**
     * 是否已有用户凭证
     *
     * @return 是否有凭证
     */
    public static boolean hasUserKey() {
        // Dereferences sdkConfig, so a config must have been set by init2, initMainProcess or
        // setConfig.
        return !TextUtils.isEmpty(sdkConfig.getUserKey());
    }

    /**
     * 触发账号注册
     */
    private static void autoLogin() {
        // Skips account creation entirely when AdCore reports ready; isAdSourceReady reads the
        // same flag.
        if (AdCore.getInstance().isReady()) {
            return;
        }
        IUserService userService = ServiceManager.getService(IUserService.class);
        // A raw Volley Listener is used, so the typed result reaches onLoginResult through the
        // cast in onResponse.
        userService.loginByAdHead(new Response.Listener() {
            public void onLoginResult(WxUserLoginResult wxLoginResult) {
                AdLog.info("xmscenesdk_USER", "login result : " + wxLoginResult.toString());
                AdLog.info("xmscenesdk_USER", "账号创建成功 : " + wxLoginResult.toString());
                // The static callback, if set, receives the successful login result.
                if (wxLoginCallback != null) {
                    wxLoginCallback.loginCallback(wxLoginResult);
                }
            }

            @Override
            public void onResponse(Object response) {
                // Assumes the user service delivers a WxUserLoginResult; any other response type
                // throws ClassCastException here.
                onLoginResult((WxUserLoginResult) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AdLog.error("xmscenesdk_USER", "账号创建失败 : " + volleyError.getMessage());
                if (wxLoginCallback != null) {
                    // Failure is signalled to the callback as a null result, so callbacks must
                    // handle null.
                    wxLoginCallback.loginCallback(null);
                }
            }
        });
    }

    /**
     * 更新用户凭证，变化时发出通知
     *
     * @param userKey
     */
    public static void updateUserId(String userKey) {
        // Throws before init; after init sdkConfig is non-null because init2 sets it before
        // marking initialized.
        checkInitialized();
        String oldUserId = sdkConfig.getUserKey();
        sdkConfig.setUserKey(userKey);
        // TextUtils.equals is null-safe. Changing null to "a" posts an event of type 1 carrying
        // the new key; setting "a" again posts nothing.
        if (!TextUtils.equals(oldUserId, userKey)) {
            SdkEventBus.getInstance().post(new StringTypedRequest(1, userKey));
        }
    }

    /**
     * 获取当前SDK 版本号
     *
     * @return 版本号
     */
    public static int getSdkVersionCode() {
        IModuleSceneAdService moduleSceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
        // Falls back to 0 when the module service is absent.
        if (moduleSceneAdService != null) {
            return moduleSceneAdService.getSDKVersionCode();
        }
        return 0;
    }

    /**
     * 获取当前SDK 版本名
     *
     * @return 版本名
     */
    public static String getSdkVersionName() {
        IModuleSceneAdService moduleSceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
        // Falls back to an empty string when the module service is absent.
        if (moduleSceneAdService != null) {
            return moduleSceneAdService.getSDKVersionName();
        }
        return "";
    }

    /**
     * 获取用户凭证
     *
     * @return accessToken
     */
    public static String getUserKey() {
        // No null guard: this needs a config to have been set.
        return sdkConfig.getUserKey();
    }

    /**
     * 获取当前的渠道号
     *
     * @return 渠道号
     */
    public static String getChannel(Context context) {
        // Precedence is the config channel, then the debug override, then ChannelUtil, then "0".
        // Example: no config and a null context give "0".
        String channel = sdkConfig != null ? sdkConfig.getChannel() : null;

        if (context != null) {
            // 只有 Debug 模式下才允许通过调试工具覆盖渠道号
            if (isDebugMode()) {
                // A non-null override replaces the channel even when it is empty; an empty result
                // then still falls through to ChannelUtil.
                String debugChannel = DebugSettings.getInstance().getString("temp_channel", null);
                if (debugChannel != null) {
                    channel = debugChannel;
                }
            }
            // ChannelUtil is consulted only when a context is given, so getChannel(null) cannot
            // reach it.
            if (TextUtils.isEmpty(channel)) channel = ChannelUtil.readChannel(context);
        }
        if (TextUtils.isEmpty(channel)) channel = "0";
        return channel;
    }

    public static String getChannelId() {
        return channelId;
    }

    /**
     *  Token 设置接口
     *
     * @param userKey
     * @param endTime
     */
    public static void setTokenInfo(String userKey, long endTime) {
        // Replaces any earlier token; endTime is stored as given, with no check.
        tokenInfo = new TokenInfo(userKey, endTime);
    }

    /**
     * 获取 Token
     *
     * @return TokenInfo
     */
    public static TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    /**
     * 检查 Token 是否存在
     *
     * @return 是否有 Token
     */
    public static boolean hasToken() {
        // Needs both a TokenInfo and a non-empty token string inside it.
        return tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getToken());
    }

    /**
     * 获取运行模式，未配置时为 MODE_NORMAL
     *
     * @return 运行模式
     */
    public static int getRunMode() {
        // Falls back to MODE_NORMAL when no config is set, so isSpecialRunMode is false before any
        // config exists.
        return sdkConfig == null ? MODE_NORMAL : sdkConfig.getRunMode();
    }

    /**
     * 运行模式是否不是 MODE_NORMAL
     */
    public static boolean isSpecialRunMode() {
        return getRunMode() != MODE_NORMAL;
    }

    /**
     * 获取productID
     *
     * @return 产品 ID 字符串
     */
    public static String getProductId() {
        // Returns an empty string when no config is set; the fallback branch of getRequestHeader2
        // relies on this.
        return sdkConfig != null ? sdkConfig.getPrdId() : "";
    }

    public static int getPrdIdInt() {
        // Throws before init, unlike getProductId, which tolerates a missing config.
        checkInitialized();
        return sdkConfig.getPrdIdInt();
    }

    /**
     * 预加载广告
     */
    public static void preLoadAd() {
        // Uses the warning guard: before init this logs and returns instead of throwing.
        if (!isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 preLoadAd");
            return;
        }
        AdPreloadManager.getInstance().preloadAd();
    }

    /**
     * 预加载高eCPM广告池
     */
    public static void preLoadHighEcpmAd() {
        // Same warning guard as preLoadAd, here for the high-eCPM pool.
        if (!isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 preLoadHighEcpmPoolAd");
            return;
        }
        AdPreloadManager.getInstance().preloadHighEcpmPoolAd();
    }

    /**
     * 设备激活
     */
    public static void activateDevice(ActivateListener activateListener) {
        // Forwards to DeviceActivateManager with the listener and a fixed false flag; there is no
        // init check.
        DeviceActivateManager.getInstance().activate(activateListener, false);
    }

    /**
     * 刷新激活状态
     */
    public static void refreshDevice() {
        DeviceActivateManager.getInstance().refresh();
    }

    /**
     * 按类型请求激活
     */
    public static void requestActivate(int activateType, ActivateCallback callback) {
        // Forwarded as is; the meaning of activateType belongs to DeviceActivateManager.
        DeviceActivateManager.getInstance().requestActivate(activateType, callback);
    }

    /**
     * 请求标签
     */
    public static void requestLabel(String key, ILabelCallback callback) {
        DeviceActivateManager.getInstance().requestLabel(key, callback);
    }

    public static void setAutoPreLoad(boolean autoPreLoad) {
        // Only warns and returns before init, so the preload setting is dropped rather than
        // remembered.
        if (!isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 preLoadAd");
            return;
        }
        AdPreloadManager.getInstance().setAutoPreload(autoPreLoad);
    }

    public static void activateDeviceType(int type) {
        DeviceActivateManager.getInstance().activateByType(type);
    }

    public static void setDeviceTag(String deviceTag) {
        // Needs no init check; the tag goes straight to AdSourceManager.
        AdSourceManager.getInstance().setDeviceTag(deviceTag);
    }

    /**
     * 请求IMEI，需先在配置中开启
     */
    public static void requestImei() {
        // Throws IllegalStateException unless the config enabled IMEI; initAfterStart checks that
        // flag first, so its call cannot throw this.
        if (!sdkConfig.isNeedRequestIMEI()) throw new IllegalStateException("请先设置 SceneAdParams.builder().needRequestIMEI(true)");
        CacheStore.getInstance().loadImei(application);
    }

    /**
     * 初始化OAID，需先在配置中开启
     */
    public static void initOaid() {
        // Same config-flag rule as requestImei; the completion Runnable does nothing, so the
        // result is not observed here.
        if (!sdkConfig.isNeedInitOaid()) throw new IllegalStateException("请先设置 SceneAdParams.builder().needInitOaid(true)");
        OaidHelper.getInstance(application).init(application, new Runnable() {
            @Override
            public void run() {
                // 无需处理结果
            }
        });
    }

    /**
     * 显示隐私弹窗
     */
    public static void showAdDialog(Activity activity, PrivacyDialogListener adPrivacyDialogListener) {
        // Delegates to AdCore with the caller's listener; there is no init check.
        AdCore.getInstance().showPrivacyDialog(activity, adPrivacyDialogListener);
    }

    /**
     * 预初始化
     */
    public static void preInit(Application application) {
        // Only stores the application and lets AdCore pre-initialize; initialized stays false.
        SceneAdSdk.application = application;
        AdCore.getInstance().preInit();
    }

    public static void initSdk(Application application, boolean needSetChannelPlaceholder) {
        // Always asks initCore to initialize OAID.
        initCore(application, needSetChannelPlaceholder, true);
    }

    /**
     * 关闭系统的隐藏 API 警告提示
     */
    private static void unlockHiddenApi() {
        // Returns early below Android P.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            // Makes the PackageParser$Package String constructor accessible through reflection;
            // the result is discarded and failures are only printed.
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try, so this step still runs when the one above fails.
        try {
            // Gets the ActivityThread instance through its static accessor and sets its
            // mHiddenApiWarningShown field to true; any reflection failure is only printed.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field warningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            warningShown.setAccessible(true);
            warningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Core
     */
    public static void initCore(Application application, boolean needSetChannelPlaceholder, boolean needInitOaid) {
        // Stores the application before AdCore runs; initialized is not set here.
        SceneAdSdk.application = application;
        AdCore.getInstance().initCore(needSetChannelPlaceholder, needInitOaid);
    }

    /**
     * 是否初始化
     */
    public static boolean isInitialized() {
        // True only after init2 passes all of its early returns, including the process check.
        return initialized;
    }

    /**
     * 是否处于延迟初始化
     */
    public static boolean isDeferredInit() {
        // Set by initMainProcess when it runs before init2, and cleared again by init2.
        return deferredInit;
    }

    public static boolean isSceneEnabled() {
        return sceneEnabled;
    }

    /**
     * 获取当前广告监听器
     */
    public static AdListener3 getListener() {
        return adListener;
    }

    /**
     * 获得设备id
     */
    public static MdidInfo getDeviceIds() {
        return deviceIds;
    }

    public static int getMustangUserNum() {
        // Returns 0 when the service or the user record is missing.
        IUserService userService = ServiceManager.getService(IUserService.class);
        if (userService != null) {
            WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
            if (wxUserInfo != null) {
                return wxUserInfo.getMustangUserNum();
            }
        }
        return 0;
    }

    /**
     * 获取支付宝用户ID
     */
    public static String getAliUserId2() {
        IUserService userService = ServiceManager.getService(IUserService.class);
        // getWxUserInfo is called twice; a null record gives null.
        if (userService != null && userService.getWxUserInfo() != null) {
            return userService.getWxUserInfo().getAliUserId();
        }
        return null;
    }

    /**
     * 获取内购服务，未初始化或无服务时返回默认实现
     */
    public static FunctionInnerBuy getInnerBuyService() {
        // Before init the default implementation is returned, even if a service is already
        // registered.
        if (isInitialized()) {
            IInnerBuyService innerBuyService = ServiceManager.getService(IInnerBuyService.class);
            if (innerBuyService != null) {
                return innerBuyService;
            }
        }
        return new IInnerBuyService.DefaultImpl();
    }

    /**
     * 获取站内信服务，未初始化或无服务时返回默认实现
     *
     * @see InternalMessage
     */
    public static InternalMessage getInternalMessage() {
        //判断是否初始化
        if (isInitialized()) {
            // Same fallback rule as getInnerBuyService: the default implementation is used before
            // init or when no service exists.
            IInternalMessageService internalMessage = ServiceManager.getService(IInternalMessageService.class);
            if (internalMessage != null) {
                return internalMessage;
            }
        }
        return new IInternalMessageService.DefaultImpl();
    }

    /**
     * 设置激活模式
     */
    @Deprecated
    public static void setActivateMode() {
        // Passes a fixed mode value to DeviceActivateManager.
        DeviceActivateManager.getInstance().setActivateMode(6);
    }

    /**
     * Activity 启动时初始化各广告源
     */
    public static void initAdSourcesOnStart(Activity activity) {
        // Throws before init; afterwards each registered ad source gets the activity, in list
        // order.
        checkInitialized();
        List<AdSource> adSources = AdSourceManager.getInstance().getAdSources();

        for (int i = 0; i <adSources.size(); i++) {
            AdSource adSource = adSources.get(i);
            adSource.initWhenActivityStart(activity);
        }
    }

    /**
     * 获取距下次可发送短信的剩余时间
     */
    public static long getNextSmsRemainderTime() {
        ISmsVerifyService smsVerifyService = ServiceManager.getService(ISmsVerifyService.class);
        // Returns 0 when no SMS service exists.
        if (smsVerifyService != null) {
            return smsVerifyService.getNextSmsRemainderTime();
        } else {
            return 0;
        }
    }

    /**
     * 获取短信验证码
     */
    public static void getSmsCode(String phoneNum, ISmsVerifyService.Callback smsCallback) {
        ISmsVerifyService smsVerifyService = ServiceManager.getService(ISmsVerifyService.class);
        if (smsVerifyService != null) {
            smsVerifyService.getSmsCode(phoneNum, smsCallback);
        } else {
            if (smsCallback != null) {
                // Without a service the callback still gets a failure, with code "-9999" and an
                // empty JSON object, so callers always hear back.
                smsCallback.onResult(false, String.valueOf(-9999), "初始化服务异常", new JSONObject());
            }
        }
    }

    /**
     * 短信验证码登录
     */
    public static void loginWithSmsCode(String phoneNum, String smsCode, ISmsVerifyService.Callback smsCallback) {
        ISmsVerifyService smsVerifyService = ServiceManager.getService(ISmsVerifyService.class);
        if (smsVerifyService != null) {
            smsVerifyService.loginWithSmsCode(phoneNum, smsCode, smsCallback);
        } else {
            if (smsCallback != null) {
                // Same synthetic failure result as getSmsCode.
                smsCallback.onResult(false, String.valueOf(-9999), "初始化服务异常", new JSONObject());
            }
        }
    }

    /**
     * 是否通过短信登录
     */
    public static boolean isLoginWithSms() {
        ISmsVerifyService smsVerifyService = ServiceManager.getService(ISmsVerifyService.class);
        if (smsVerifyService != null) {
            // Returns false when no SMS service exists.
            return smsVerifyService.isLoginWithSms();
        } else {
            return false;
        }
    }

    /**
     * 获得当前注册账号登录手机号
     */
    public static String getLoginPhone() {
        ISmsVerifyService smsVerifyService = ServiceManager.getService(ISmsVerifyService.class);
        if (smsVerifyService != null) {
            // Returns null when no SMS service exists.
            return smsVerifyService.getLoginPhone();
        } else {
            return null;
        }
    }

    /**
     * 上报错误码
     */
    public static void reportErrorCode(int code, String msg) {
        // Codes 5, 6, 7, 10, 10029 and 10030 are dropped and every other code is forwarded.
        // Example: 10029 is dropped, 10031 is reported.
        if (code == 5 ||
                code == 6 ||
                code == 7 ||
                code == 10 ||
                code == 10029 ||
                code == 10030) {
            // 不上报的错误码
        } else {
            //其余的为上报错误码
            DeviceActivateManager.getInstance().reportErrorCode(code, msg);
        }
    }

    /**
     * 获取当前注册登录微信ID
     */
    public static String getWxUserId() {
        IUserService userService = ServiceManager.getService(IUserService.class);
        // Returns null when the service or the user record is missing.
        if (userService != null) {
            WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
            if (wxUserInfo != null) {
                return wxUserInfo.getUserId();
            }
        }
        return null;
    }

    /**
     * 检查应用是否不可用，未初始化时只告警
     */
    public static void checkAppUnusable(Activity activity, AppUnusableCallback appUnusableCallback) {
        // Unlike most guards here, this only warns: the check continues even before init.
        if (!isDeferredInit() && !isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 checkAppUnusable");
        }
        // The app state is reset to 0 before each check.
        AppStateManager.setState(0);
        AccountLogoutManager.getInstance().checkOperationStatus(appUnusableCallback);
    }

    /**
     * 检查应用是否不可用(离线结果)
     */
    public static boolean checkAppUnusableOffline() {
        // Returns false before any init, deferred or full.
        if (!isDeferredInit() && !isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 checkAppUnusableOffline");
            return false;
        }
        return AccountLogoutManager.getInstance().isBlocked();
    }

    /**
     * 设置广告源是否启用
     */
    public static void setAdSourceEnabled(boolean enable) {
        // Without a config this does nothing.
        if (sdkConfig == null) {
            return;
        }
        // A manager is built from the current config on each call, then enabled or disabled.
        AdSourceManager sourceManager = AdSourceManager.create(sdkConfig);
        sourceManager.setEnabled(enable);
    }

    private static void initCsjGameSdk() {
        // The main process name equals the package name; the mini-game process name is the package
        // plus ":miniapp".
        String appName = application.getPackageName();
        String processName = appName + ":miniapp";
        String currentProcessName = getCurrentProcessName();
        // Runs in the main process, or in any process whose name starts with "<package>:miniapp".
        if (currentProcessName.equals(appName) ||
                currentProcessName.startsWith(processName)) {
            AdLog.info(null, "开始初始化CSJ 小游戏sdk " + currentProcessName);
            AppInitializer appInitializer = null;
            try {
                // Loaded by name, so the csjgame module is optional; when it is absent an error is
                // logged and the init is skipped.
                Class<?> clazz = Class.forName("com.telmeno.core.csjgame.CSJGameSDK");
                appInitializer = (AppInitializer) clazz.newInstance();
            } catch (Exception e) {
                AdLog.error(null, "请添加 csjgame 依赖");
            }
            if (appInitializer != null) {
                appInitializer.init(application);
            }
        } else {
            AdLog.warn(null, "非指定进程 ，不初始化csj游戏 SDK : " + currentProcessName);
        }
    }


    /**
     * SDK 初始化
     *
     * @param application
     * @param sdkConfig
     */
    @MainThread
    public static void init2(Application application, SceneAdParams sdkConfig) {
        // Runs before the initialized check, so AdCore.initCore is invoked on every call to init2,
        // including repeat calls.
        initSdk(application, false);
        // Repeat calls stop here, after initSdk.
        if (initialized) {
            return;
        }
        boolean isDebug = sdkConfig.isDebug();

        // 调试模式下渠道号必须是数字
        if (isDebug) {
            String channel = sdkConfig.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                // In debug mode a non-numeric channel makes parseInt throw NumberFormatException,
                // which aborts init. Example: "123" passes, "abc" throws, an empty channel is
                // skipped.
                Integer.parseInt(channel);
            }
        }

        Utils.init(application);
        AppContextHolder.init(application);
        SceneAdSdk.application = application;
        AdLog.setDebug(isDebug);
        // The config is stored before the process check, so config getters work even in excluded
        // processes.
        SceneAdSdk.sdkConfig = sdkConfig;
        AppStarter.start(application);
        SdkStartupHelper.init(application);
        SystemClock.currentThreadTimeMillis();
        ConfigLoader.getInstance().load(SceneAdSdk.application, sdkConfig);

        // In an excluded process init stops here and initialized stays false.
        if (!isAllowedProcess(application)) {
            return;
        }
        unlockHiddenApi();
        DeviceActivateManager.getInstance().init();
        DeviceIdUtil.init(SceneAdSdk.application);
        // Skipped when initMainProcess already ran initModules; otherwise the modules are set up
        // here.
        if(!deferredInit){
            initModules();
        }

        ExtraInitializer.init();
        AdConfigCenter.getInstance().requestConfig();
        AdConfigCenter.getInstance().requestGlobalConfig();
        CrashReporter.init(SceneAdSdk.application);
        AdSourceManager.create(sdkConfig);

        // From here on the strict checkInitialized guard passes; clearing deferredInit leaves the
        // warning guards relying on initialized.
        initialized = true;
        deferredInit = false;

        // Session tracking, the lifecycle observer, background tasks and app monitoring start only
        // in the main process.
        if (isMainProcess(SceneAdSdk.application)) {
            StatisticsManager.getInstance(application).startSession();
            ProcessLifecycleObserver.register();
            // start init tasks in background
            startInitTasks(application);
            AppMonitor.start(SceneAdSdk.application);
        }

        // Only values of 0 or more are applied; a negative delay leaves SplashDelayManager
        // unchanged.
        if (sdkConfig.getSplashDelay() >= 0) SplashDelayManager.getInstance().setDelay(sdkConfig.getSplashDelay());
        String csjGameAppId = sdkConfig.getCsjGameAppId();
        if (!TextUtils.isEmpty(csjGameAppId)) {
            initCsjGameSdk();
        } else {
            AdLog.warn(null, "未配置CSJ小游戏 AppId，跳过CSJ 小游戏初始化");
        }
        // Runs after initialized is true, so setUserId takes its persisting path.
        applyPendingChannel();

        // Runs tasks that DelayedTaskRunner queued up to this point.
        DelayedTaskRunner.getInstance().runPending();

        // The debug checker and the debug signature check run only in debug mode.
        if (SceneAdSdk.isDebugMode()) {
            DebugChecker.getInstance().check(application);
            SignatureCheckUtil.checkDebugSignature(application);
        }

        // The launcher starts last, after every step above.
        new SdkLauncher().start(application);
    }

    private static void applyPendingChannel() {
        // An empty pending value is ignored; the field is cleared once it has been applied.
        if (!TextUtils.isEmpty(pendingChannel)) {
            SceneAdSdk.setUserId(pendingChannel);
            pendingChannel = null;
        }
    }

    private static void initAfterStart() {

        // Each step checks its config flag first, since initOaid and requestImei throw when their
        // flag is off.
        if (sdkConfig != null && sdkConfig.isNeedInitOaid()) {
            initOaid();
        }
        if (sdkConfig != null && sdkConfig.isNeedRequestIMEI()) {
            requestImei();
        }
        if (sdkConfig != null) {
            // autoLogin has its own early return when AdCore is ready.
            autoLogin();
        }
        AsyncInitializer.start();
    }

    private static void startInitTasks(Application application) {
        TaskRunner.execute(SceneAdSdk::initAfterStart);
    }

    private static void checkInitialized() {
        // This is the throwing guard; it does not accept the deferred state.
        if (!initialized) {
            throw new RuntimeException("please call the init() method first!");
        }
    }

    private static void initModules() {
        // Repeated here because initMainProcess reaches initModules without going through init2's
        // Utils.init.
        Utils.init(application);

        // MMKV is initialized first; debug mode switches it to debug-level logging.
        MMKV.initialize(application);
        if (isDebugMode()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        // ServiceManager is set up with the application before the steps that follow.
        ServiceManager.init(application);
        //初始化日志
        LogConfigE[] configs = sdkConfig.getLogConfigs();
        if (configs == null) {
            LogConfigE[] logConfigEs = ADLogPageDebug.getDefaultLogConfigs();
            LogConfigManager.getInstance().setConfigs(logConfigEs);
        } else {
            LogConfigManager.getInstance().setConfigs(configs);
        }


        // Computed once and reused for both main-process blocks below.
        boolean mainProcess = isMainProcess(application);
        if (mainProcess) {
            // The tracker registered here is the one getTopActivity reads from; AdActionControl is
            // also registered for activity lifecycle events.
            ActivityTracker activityTracker = new ActivityTracker(sdkConfig);
            application.registerActivityLifecycleCallbacks(activityTracker);
            application.registerActivityLifecycleCallbacks(AdActionControl.getInstance());
        }
        // Statistics are initialized in every allowed process, not only the main one.
        StatisticsManager.getInstance(application).init();

        if (mainProcess) {
            // Statistics callbacks and StatisticsDataAUtils start only in the main process, and
            // only when the config enables statistics.
            if (sdkConfig != null && sdkConfig.isStatisticsEnabled()) {
                application.registerActivityLifecycleCallbacks(new StatsActivityCallback());
                StatisticsDataAUtils.init();
                StatisticsDataAUtils.start();
            }
        }

        if (sdkConfig != null) {
            // The global debug flag follows the config's debug setting.
            RuntimeConfig.debugEnabled = sdkConfig.isDebug();

            PrivacyManager.getInstance().setAppKey(sdkConfig.getPrivacyAppKey());
        }

        DeviceInfoHelper.init(application);

        new ModuleStarter().start();
        AdConfigCenter.getInstance().initialize();

        // Local flags come from the config's flags string.
        LocalConfigHelper.setLocalConfig(sdkConfig.getFlagsString());

    }

    public static void setListener(AdListener3 adListener) {
        // Replaces any earlier listener; getListener returns whichever was set last.
        SceneAdSdk.adListener = adListener;
    }

    /**
     * 主进程初始化，可与 {@link #init2(Application, SceneAdParams)} 分步使用
     *
     * @param application
     * @param sdkParams
     */
    @MainThread
    public static void initMainProcess(Application application, SceneAdParams sdkParams) {
        // The application is stored even when the process check below fails.
        SceneAdSdk.application = application;
        if (!isAllowedProcess(application)) {
            return;
        }
        SceneAdSdk.sdkConfig = sdkParams;
        AdLog.setDebug(sdkParams.isDebug());
        AppStarter.start(application);
        DeviceActivateManager.getInstance().init();
        // The device id init is skipped when PlatformCheck reports that boot init already
        // happened.
        if (!PlatformCheck.INSTANCE.isBootInitialized()) {
            DeviceIdUtil.init(SceneAdSdk.application);
        }
        // Only before a full init: setting deferredInit makes init2 skip initModules later and
        // lets the warning guards accept calls meanwhile.
        if (!initialized) {
            deferredInit = true;
            initModules();
        }
        if (isMainProcess(SceneAdSdk.application)) {
            if (sdkParams.isNeedInitOaid()) {
                // OAID init needs the config flag, which also keeps initOaid from throwing, and
                // also needs PlatformCheck not to report unrestricted.
                if (!PlatformCheck.INSTANCE.isUnrestricted()) {
                    initOaid();
                }
            }
            // Login is attempted only in the main process; autoLogin still returns early if AdCore
            // is ready.
            autoLogin();
        }

    }

    public static boolean isMainProcess(Context context) {
        // Example: the process "com.app" in the package "com.app" is main; "com.app:push" is not.
        return TextUtils.equals(SceneAdSdk.getCurrentProcessName(), context.getPackageName());
    }

    /**
     * 判断当前进程是否不在排除列表中
     *
     * @param application
     * @return 是否允许初始化
     */
    private static boolean isAllowedProcess(Application application) {
        try {
            String fullProcessName = getCurrentProcessName();
            if (fullProcessName != null) {
                // The greedy regex keeps the text after the last colon. "com.app:push" becomes
                // "push"; a name with no colon, such as "com.app", stays unchanged.
                String shortProcessName = fullProcessName.replaceAll(".*:(.*)", "$1");
                // Short process names listed in IProcess.EXCLUDED_PROCESSES block init.
                if (IProcess.EXCLUDED_PROCESSES.contains(shortProcessName)) {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null name or an exception counts as allowed, so init goes ahead.
        return true;
    }

    public static Application getApplication() {
        // Falls back to Utils.getApp when no application has been stored yet.
        return application == null ? Utils.getApp() : application;
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getCurrentProcessName() {
        // Uses the stored application, which is set by preInit, initCore, init2 or
        // initMainProcess.
        return getProcessName(application);

    }

    public static String getProcessName(Context context) {
        // Cached after the first non-empty lookup; an empty result is looked up again on the next
        // call.
        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = AppInstallChecker.getProcessName(context);
        }
        return cachedProcessName;
    }

    /**
     * 判断是否是 debug 模式
     *
     * @return 是否调试模式
     */
    public static boolean isDebugMode() {
        // False when no config is set, so the debug-only paths stay off until a config exists.
        return sdkConfig != null && sdkConfig.isDebug();
    }

    private static void showLogoutHint(Activity activity, boolean needShow) {
        // The hint activity starts only when the logout check asks for it.
        if (needShow) {
            LogoutHintActivity.start(activity);
        }
    }

    /**
     * 获取自定义设备id
     *
     * @return 设备ID
     */
    public static String getDeviceIdFromConfig() {
        checkInitialized();
        // Throws before init; otherwise returns the custom device id set in the config.
        return sdkConfig.getCustomDeviceId();
    }

    /**
     * 设置自定义信息
     */
    public static void setCustomInfo(String key, String version, String packageName, String extra) {
        CustomInfoRecorder.record(key, version, packageName, extra);
    }

    /**
     * 获取应用 key
     */
    public static String getAppKey() {
        // No null guard: this needs a config.
        return sdkConfig.getAppKey();
    }

    public static void reportStatistics(String key, long value) {
        // Statistics calls use the stored application and have no init check.
        StatisticsManager.getInstance(application).report(key, value);
    }

    /**
     * 刷新统计数据
     */
    public static void flushStatistics() {
        StatisticsManager.getInstance(application).flush();
    }

    public static void recordPage(String pageName) {
        StatisticsManager.getInstance(application).recordPage(pageName);
    }

    public static void startOfflineTask() {
        checkInitialized();
        sdkConfig.getTaskStarter().startTask();
    }

    public static void reportEvent(String tag, String data) {
        // Wraps tag and data in a type-0 ProcessEvent on the SDK event bus.
        SdkEventBus.getInstance().post(new ProcessEvent(0, new ProcessPayload(tag, data)));
    }

    public static MdidInfo setOaid(String oaid) {
        // Each setter changes the shared deviceIds object and returns that same object, so calls
        // can be chained.
        deviceIds.setOaid(oaid);
        return deviceIds;
    }

    public static MdidInfo setUdid(String udid) {
        deviceIds.setUdid(udid);
        return deviceIds;
    }

    public static MdidInfo setAaid(String aaid) {
        deviceIds.setAaid(aaid);
        return deviceIds;
    }

    public static MdidInfo setCdid(String cdid) {
        deviceIds.setCdid(cdid);
        return deviceIds;
    }

    public static MdidInfo setVaid(String vaid) {
        deviceIds.setVaid(vaid);
        return deviceIds;
    }

    public static MdidInfo setDeviceId(String deviceId) {
        // A value set here takes precedence in getDeviceId.
        deviceIds.setDeviceid(deviceId);
        return deviceIds;
    }

    public static void flushUserData() {
        ScheduleManager.getInstance().flushPending();
    }

    public static void setAdUid(String adUid) {
        CacheStore.getInstance().saveAdUid(adUid);
    }

    /**
     * 设置 SDK 配置
     */
    public static void setConfig(SceneAdParams sdkConfig) {
        // Replaces the config without running any init step; initialized is unchanged.
        SceneAdSdk.sdkConfig = sdkConfig;
    }

    public static void setChannelId(String channelId) {
        SceneAdSdk.channelId = channelId;
    }

    public static BigDecimal getAmount() {
        // Reads the current value from ArpuCenter.
        return ArpuCenter.getInstance().getArpu();
    }

    /**
     * 广告 SDK 是否就绪
     */
    public static boolean isAdSourceReady() {
        return AdCore.getInstance().isReady();
    }

    public static long getCacheExpireTime(String name) {
        return CacheStore.getInstance().getExpireTime(name);
    }

    public static boolean prejudgeNature(PrejudgeNatureBean prejudgeNatureBean) {
        // Delegates to AdCore, which returns the boolean result.
        return AdCore.getInstance().prejudge(prejudgeNatureBean);
    }

    /**
     * 已废弃，仅输出提示
     */
    @Deprecated
    public static void forceRefreshAdConfig() {
        // Deprecated: only logs a warning and does nothing else.
        AdLog.warn(null,"[强制刷新外广配置] 功能已废弃，具体实现已删除");
    }

    /**
     * 优先使用已设置的设备ID，否则从设备获取
     */
    public static String getDeviceId(Context context) {
        // Prefers a device id set through setDeviceId; a null or empty one falls back to
        // DeviceIdUtil.
        String deviceId = getDeviceIds().getDeviceid();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdUtil.getDeviceId(context);
        }
        return deviceId;
    }

    /**
     * 获取请求头
     */
    public static JSONObject getRequestHeader2() {
        // With a provider, its headers are used and the two signature fields are added only when
        // absent, so values from the provider win.
        if (sdkConfig != null && sdkConfig.getRequestHeaderProvider() != null) {
            JSONObject headers = sdkConfig.getRequestHeaderProvider().getRequestHeader();

            // 添加签名到headers中
            String deviceId = DeviceIdUtil.getDeviceId(application);

            try {
                // signatureWebD uses EncodeUtils.encode and signatureD uses AESUtils.encrypt; both
                // are empty strings when there is no device id.
                if (!headers.has("signatureWebD")) {
                    headers.put("signatureWebD", !TextUtils.isEmpty(deviceId) ? EncodeUtils.encode(deviceId) : "");
                }
                if (!headers.has("signatureD")) {
                    headers.put("signatureD", !TextUtils.isEmpty(deviceId) ? AESUtils.encrypt(deviceId) : "");
                }

            } catch (Exception e) {
                // A failure is only printed, and the headers are still returned with whatever was
                // added.
                e.printStackTrace();
            }
            return headers;
        } else {
            // Without a provider the headers are built here: prdid, platform and the same two
            // signature fields.
            JSONObject defaultHeaders = new JSONObject();
            try {
                String deviceId = DeviceIdUtil.getDeviceId(application);
                // Without a provider, the product id comes from getProductId, which gives an
                // empty value when no config is set.
                defaultHeaders.put("prdid", getProductId());
                defaultHeaders.put("platform", "android");
                // Inner catch: if signing fails, prdid and platform are still kept.
                try {
                    defaultHeaders.put("signatureD", !TextUtils.isEmpty(deviceId) ? AESUtils.encrypt(deviceId) : "");
                    defaultHeaders.put("signatureWebD", !TextUtils.isEmpty(deviceId) ? EncodeUtils.encode(deviceId) : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return defaultHeaders;
        }
    }

    /**
     * 构建带时间戳和签名的请求参数 JSON 字符串
     *
     * @param context 上下文
     * @return 签名后的 JSON 参数字符串
     */
    public static String buildSignedParams(Context context) {
        // The timestamp is added before signing, so the signature covers it; RequestSigner then
        // adds its own fields after the signature is computed.
        JSONObject data = ApiUrlHelper.buildHeaderParams(context);
        try {
            data.put("timestamp", System.currentTimeMillis());
            data.put("signature", EncodeUtils.sign(data));
            RequestSigner.addSignature(data);
        } catch (JSONException ignored) {
        }
        // A JSONException is ignored, and the string holds whatever was added before it.
        return data.toString();
    }

    /**
     * 验证签名
     */
    public static boolean checkSignature(String signature) {
        // Matches the given signature against the stored application through SignatureCheckUtil.
        return SignatureCheckUtil.isSignatureMatch(application, signature);
    }

    /**
     * 获取当前渠道号
     */
    public static String getChannelName() {
        // Passes the stored application, so ChannelUtil is consulted only when an application has
        // been set.
        return getChannel(application);
    }

    public static EventTracker getEventTracker() {
        return EventTracker.getInstance();
    }

    public static String getSdkKey() {
        // Returns an empty string when no config is set.
        return sdkConfig != null ? sdkConfig.getSdkKey() : "";
    }

    /**
     * 获取 SDK 配置
     */
    public static SceneAdParams getSdkConfig() {
        return sdkConfig;
    }

    public static void setPrivacyAgreed(boolean agreed) {
        // The agreement flag is held by PrivacyManager, and isPrivacyAgreed reads it back.
        PrivacyManager.getInstance().setAgreed(agreed);
    }

    public static boolean isPrivacyAgreed() {
        return PrivacyManager.getInstance().isAgreed();
    }

    public static String encodeText(String text) {
        return TextEncoder.encode(text);
    }

    public static Activity getTopActivity() {
        // Reads from ActivityTracker, which initModules registers only in the main process.
        return ActivityTracker.getTopActivity();
    }

    /**
     * 恢复账号
     */
    public static void restoreAccount(Context context) {
        // Before init this warns and returns; restoreAccount is called with two null arguments.
        if (!isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 restoreAccount");
            return;
        }
        LogoutManager.getInstance(context).restoreAccount(null, null);
    }

    /**
     * 已经废弃
     */
    @Deprecated
    public static boolean checkUserLogout() {
        // Deprecated, with the warning guard: it returns false before any init.
        if (!isDeferredInit() && !isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 checkUserLogout");
            return false;
        }
        return LogoutManager.getInstance(application).checkLogout();
    }

    /**
     * 显示注销页面
     */
    @Deprecated
    public static void showLogoutPage(Activity activity) {
        // The warning text names checkUserLogout, but this guard protects showLogoutPage.
        if (!isDeferredInit() && !isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 checkUserLogout");
            return;
        }
        LogoutManager.getInstance(activity).showLogout(activity);
    }

    /**
     * 仅检查注销状态，需要时显示提示
     */
    @Deprecated
    public static void onlyCheckUserLogout(Activity activity) {
        if (!isDeferredInit() && !isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 onlyCheckUserLogout");
            return;
        }
        // The check's result decides, through showLogoutHint, whether the hint activity opens.
        LogoutManager.getInstance(activity).checkOnly(needShowLogout -> showLogoutHint(activity, needShowLogout));
    }

    /**
     * 获取注销页面的 UI 样式
     */
    public static LogoutUiStyle getLogoutUiStyle() {
        // Default when no config is set; InfoClear when the config says the default logout style
        // is off.
        if (sdkConfig == null) return LogoutUiStyle.Default;

        return !sdkConfig.isDefaultLogoutStyle()
                ? LogoutUiStyle.InfoClear
                : LogoutUiStyle.Default;
    }

    /**
     * 打开注销协议页面
     */
    public static void openLogoutPage(final Activity activity) {
        if (!isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 openLogoutPage");
            return;
        }
        try {
            JSONObject openParams = new JSONObject();
            openParams.put("type", "webview");

            JSONObject paramObj = new JSONObject();
            // The agreement URL is the API host plus a fixed path, with the app name as a query
            // parameter.
            paramObj.put("htmlUrl", ApiUrlHelper.getHost() + "scenead-frontend/logout/agreement?appname=" + AppUtils.getAppName());
            paramObj.put("withHead", true);

            openParams.put("param", paramObj);
            // The route is the JSON {"type":"webview","param":{htmlUrl, withHead:true}} passed to
            // RouteLauncher.
            RouteLauncher.launch(activity,openParams.toString());
        } catch (Exception e) {
            // Any failure while building or launching the route is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 对请求体签名
     */
    public static String signRequestBody(@NonNull String jsonData) {
        return EncodeUtils.signRequestBody(jsonData);
    }

    public static void registerSuperProperties(JSONObject properties) {
        // Warning guard: calls before any init are dropped, not queued.
        if (!isDeferredInit() && !isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 SceneAdSdk.registerSuperProperties");
            return;
        }
        SensorsDataManager.getInstance().registerSuperProperties(properties);
    }

    /** 上报 sensors 事件 */
    public static void track(String url, JSONObject params) {

        if (!isDeferredInit() && !isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 SceneAdSdk.track");
            return;
        }
        // Same guard as registerSuperProperties, then forwarded to SensorsDataManager.
        SensorsDataManager.getInstance().track(url, params);
    }

    /** 设置用户属性 */
    public static void profileSet(JSONObject data) {

        if (!isDeferredInit() && !isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 SceneAdSdk.profileSet");
            return;
        }
        SensorsDataManager.getInstance().profileSet(data);
    }

    /** 设置仅首次生效的用户属性 */
    public static void profileSetOnce(JSONObject data) {

        if (!isDeferredInit() && !isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 SceneAdSdk.profileSetOnce");
            return;
        }
        // The two extra arguments are passed as null.
        SensorsDataManager.getInstance().profileSetOnce(data, null, null);
    }

    public static void attachActivity(Activity context) {
        AdCore.getInstance().attachActivity(context);
    }

    public static void detachActivity(Activity context) {
        AdCore.getInstance().detachActivity(context);
    }

    public static void showSignInDialog2(SignInDialogBean signInDialogBean, SceneAdPath sceneAdPath) {
        // The support service is used without a null check, as in the other dialog helpers below.
        ServiceManager.getService(ISupportService.class).showSignInDialog(signInDialogBean, sceneAdPath);
    }

    public static void showWinningDialog(GeneralWinningDialogBean generalWinningDialogBean, @NonNull SceneAdPath sceneAdPath) {
        ServiceManager.getService(ISupportService.class).showGeneralWinningDialog(generalWinningDialogBean, sceneAdPath);
    }

    public static void showWinningDialogText(String text, @NonNull SceneAdPath sceneAdPath) {
        ServiceManager.getService(ISupportService.class).showGeneralWinningDialog(text, sceneAdPath);
    }

    public static void showWinningDialog2(GeneralWinningDialogBean generalWinningDialogBean, @NonNull SceneAdPath sceneAdPath) {
        ServiceManager.getService(ISupportService.class).showGeneralWinningDialog2(generalWinningDialogBean, sceneAdPath);
    }

    /**
     * 打开调试页面
     */
    public static void openDebugPage(Activity activity) {
        if (!isDeferredInit() && !isInitialized()) {
            AdLog.warn(null, "请先初始化再调用 SceneAdSdk.openDebugPage");
            return;
        }
        // Warning guard: before any init the debug page does not open.
        new DebugPageLauncher(activity).show();
    }

    public static void openWebPage(Context context, String routeData) {
        // No init check; routeData goes to RouteLauncher unchanged.
        RouteLauncher.launch(context, routeData);
    }

    public static BaseFragment getTaskListFragment() {
        // A new fragment is built on each call, pointing at the task-list page with showbackbtn=0.
        SceneWebFragment frag = SceneWebFragment.newInstance();
        frag.setHtmlUrl( ApiUrlHelper.getHost()+"scenead-frontend/export-quantity/task-list?showbackbtn=0");
        return frag;
    }


}
