// Stand-in for the LuckyCat SDK's host-callback interface: what the SDK asks of its host app (lifecycle,
// dialogs, ads, share, login, network). The app supplies an implementation; the stand-in SDK calls none.
package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ug.sdk.luckycat.api.new_pendant.PendantConfig;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

public interface SdkListener {
    void addLifecycleListener(LifecycleListener lifecycleOwner);

    void removeLifecycleListener(LifecycleListener lifecycleOwner);

    void showDialogView(DialogView dialogManageView);

    void onAppForeground();

    void loadView(String courseId, ViewCallback view);

    void loadAd(String appId, boolean isPatient, int source, AdResultCallback crashSource);

    void handleWeChatIntent(Context context, Intent intent, IWXAPIEventHandler handler);

    void setDialogHandler(DialogHandler dialogManageView);

    void onAppBackground();

    void setPopupHandler(PopupHandler dialogManageView);

    void setBlocked(boolean isInBlock);

    void updateSettings(JSONObject params);

    int getVersionCode();

    void postRequest(String url, JSONObject json, RequestCallback callback);

    <T extends PendantView> void createPendant(PendantConfig config, PendantCallback<T> task);

    String getChannel();

    int getPluginVersionCode();

    int getAppId();

    void setShopRedirect(boolean isShopRedirect);

    boolean canShare(Context context, ShareInfo appContext);

    void requestPermission(PermissionCallback task);

    void logEvent(String appId);

    void refreshUserInfo();

    void showRewardAdWithCount(String appId, boolean isKeyBoard, RewardAdCallback source, int sub, TimerInfo duration);

    void reportEvent(String appId, String imToken, String sourceBcId);

    void onLogout();

    boolean openSchema(Context context, String cacheKey);

    void showToast(String appId);

    void runTask(String appId, TaskRunnable runnable);

    void showRewardAd(String appId, boolean isPatient, TimerInfo duration, RewardAdCallback source);

    void loadAdWithTimer(String appId, boolean isPatient, int source, TimerInfo duration, AdResultCallback crashSource);

    void fetchData(String imToken, DataListener listener);

    void attachActivity(Activity activity, ActivityCallback appContext);

    PageView createPageView(Activity activity, String appId);

    void dismissDialogView(DialogView dialogManageView);

    String getVersionName();

    void init(Application application, InitConfig registry);

    WebContainer createWebContainer(Context context, String appId);

    void updateUser(Context context, UserInfo sdkUser);

    void login(LoginCallback callback);

    boolean isDebug();

    void share(Context context, ShareInfo appContext, ShareCallback task);

    void release();

    void preloadAd(String appId, boolean isPatient, int source, AdResultCallback crashSource, TimerInfo duration);

    NetworkClient getNetworkClient();

    JSONObject getExtraParams();
}
