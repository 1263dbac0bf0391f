package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.Utils;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.activity.MainActivity;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

import java.lang.ref.WeakReference;

/**
 * Core of the ad SDK: the privacy consent that gates it, its start (params, ad sources, position configs) and the
 * activity the ads show over.
 */
public class AdCore {
    private static final String TAG = "xmscenesdk_AdCore";

    /**
     * Volatile, so double-checked locking never hands out a half-built instance.
     */
    private static volatile AdCore instance;

    /**
     * Volatile, because the login listener sets it from another thread.
     */
    private volatile boolean ready;
    /**
     * Guarded by the synchronized preInit.
     */
    private boolean preInited;
    private boolean adShowing;
    private SceneAdParams params;
    /**
     * Weak, so the attached activity is not kept alive after it is destroyed.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private AdCore() {
    }

    public static AdCore getInstance() {
        if (instance == null) {
            synchronized (AdCore.class) {
                if (instance == null) {
                    instance = new AdCore();
                }
            }
        }
        return instance;
    }

    /** True once the core's start has run: initCore, the SDK's start (init2) and the device login that start sends. */
    public boolean isReady() {
        return ready;
    }

    public boolean isPrivacyAgreed() {
        return PrivacyManager.getInstance().isAgreed();
    }

    /** True while an ad of the SDK covers the screen. */
    public boolean isAdShowing() {
        return adShowing;
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    public SceneAdParams getParams() {
        return params;
    }

    /**
     * Asks for consent: when it was given before, the listener hears onAgree at once; otherwise the privacy dialog
     * opens (event 0). Agree stores the consent (event 1, then onAgree); decline (event 2) closes the asking
     * activity, since the app cannot run without consent.
     */
    public void showPrivacyDialog(Activity activity, PrivacyDialogListener listener) {
        // Consent given before: no dialog and no events, only onAgree.
        if (isPrivacyAgreed()) {
            if (listener != null) {
                listener.onAgree();
            }
            return;
        }
        // No dialog over a missing or finishing activity; the listener hears nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_dialog_title)
                .setMessage(R.string.privacy_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_dialog_agree, (DialogInterface d, int which) -> {
                    // Stored before the listener runs, so onAgree sees isPrivacyAgreed as true.
                    PrivacyManager.getInstance().setAgreed(true);
                    AdLog.i(TAG, "隐私协议已同意");
                    if (listener != null) {
                        listener.onPrivacyEvent(1);
                        listener.onAgree();
                    }
                })
                .setNegativeButton(R.string.privacy_dialog_disagree, (DialogInterface d, int which) -> {
                    AdLog.i(TAG, "隐私协议未同意");
                    if (listener != null) {
                        listener.onPrivacyEvent(2);
                    }
                    // Closes only the asking activity.
                    activity.finish();
                })
                .create();
        dialog.show();
        // Event 0 is sent after the dialog is on screen.
        if (listener != null) {
            listener.onPrivacyEvent(0);
        }
    }

    /** The dialog under the name AccountLogoutManager uses. */
    public void showAdDialog(Activity activity, PrivacyDialogListener listener) {
        showPrivacyDialog(activity, listener);
    }

    /** Prepares what needs no consent: the ad position configs. */
    public synchronized void preInit() {
        // Runs once, from here or from initCore.
        if (preInited) {
            return;
        }
        preInited = true;
        AdConfigCenter.getInstance().initialize();
    }

    /**
     * Starts the core after consent: the params (debug and identity from SdkConfig, the channel), logging, the
     * SDK's services, the ad sources and the position configs, then the SDK itself (SceneAdSdk.init2). A second
     * call (also init2's own call back into it) does nothing.
     */
    public synchronized void initCore(boolean needSetChannelPlaceholder, boolean needInitOaid) {
        // params set means already started. It is set before init2, so init2's call back into this
        // method returns here.
        if (params != null) {
            return;
        }
        Application app = Utils.getApp();
        String channel = ChannelManager.getChannel(app);
        // The channel must not be null here.
        if (needSetChannelPlaceholder && channel.isEmpty()) {
            channel = "0";
        }
        // The app's identity as AppContext gave it: its type is the product id, its key the access key and its id
        // the secret SDK key.
        params = SceneAdParams.builder()
                .isDebug(SdkConfig.isDebugMode())
                .prdId(String.valueOf(SdkConfig.getAppType()))
                .appKey(String.valueOf(SdkConfig.getAppKey()))
                .sdkKey(SdkConfig.getAppId() == null ? "" : SdkConfig.getAppId())
                .channel(channel)
                .needInitOaid(needInitOaid)
                .mainActivityClass(MainActivity.class)
                .build();
        AdLog.setDebug(params.isDebug());
        // A config set earlier is kept.
        if (SceneAdSdk.getSdkConfig() == null) {
            SceneAdSdk.setConfig(params);
        }
        ServiceManager.init(app);
        // The start ends with the device login that init2 sends (SceneAdSdk.autoLogin, on a background thread):
        // the core reports ready once it has answered, so that login goes out once.
        ServiceManager.getService(IUserService.class).registerDeviceLoginListener((success, userId) -> ready = true);
        // The listener above sets ready on any login answer, success or failure. preInit takes the
        // same lock, so this call re-enters it and returns if it already ran.
        preInit();
        AdSourceManager.create(params);
        // The configs need preInit's initialize first.
        AdConfigCenter.getInstance().requestConfig();
        AdLog.i(TAG, "广告SDK初始化完成，渠道：" + channel);
        // The SDK's own start (modules, device activation, statistics, the device login).
        SceneAdSdk.init2(app, params);
    }

    /**
     * Judges, before attribution answers, whether the user is organic: by the bean's own judgement when given,
     * else by the stored attribution.
     */
    public boolean prejudge(PrejudgeNatureBean bean) {
        // No bean means the judgement comes from the stored attribution.
        if (bean == null) {
            return ChannelManager.isNatureUser();
        }
        return bean.isNatureChannel();
    }

    public void attachActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void detachActivity(Activity activity) {
        // A newer activity resumed before this one was destroyed stays attached.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    public Activity getCurrentActivity() {
        // May be null once the attached activity is gone.
        return currentActivity.get();
    }
}
