/*
 * Satisfies SdkListener with methods that take no action: void methods have empty bodies and value
 * methods return fixed results. Only getVersionCode, getChannel and getVersionName report real
 * data, read from BuildInfo. Boolean queries answer false, int ids answer 0, and object factories
 * and getters return null. No callback, listener or runnable passed in is ever invoked, so a
 * caller waiting on one receives nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.bytedance.ug.sdk.luckycat.api.new_pendant.PendantConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ActivityCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.AdResultCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.DataListener;
import com.bytedance.ug.sdk.luckycat.api.depend.DialogHandler;
import com.bytedance.ug.sdk.luckycat.api.depend.DialogView;
import com.bytedance.ug.sdk.luckycat.api.depend.InitConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.LifecycleListener;
import com.bytedance.ug.sdk.luckycat.api.depend.LoginCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.NetworkClient;
import com.bytedance.ug.sdk.luckycat.api.depend.PageView;
import com.bytedance.ug.sdk.luckycat.api.depend.PendantCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.PendantView;
import com.bytedance.ug.sdk.luckycat.api.depend.PermissionCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.PopupHandler;
import com.bytedance.ug.sdk.luckycat.api.depend.RequestCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.RewardAdCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.SdkListener;
import com.bytedance.ug.sdk.luckycat.api.depend.ShareCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.ShareInfo;
import com.bytedance.ug.sdk.luckycat.api.depend.TaskRunnable;
import com.bytedance.ug.sdk.luckycat.api.depend.TimerInfo;
import com.bytedance.ug.sdk.luckycat.api.depend.UserInfo;
import com.bytedance.ug.sdk.luckycat.api.depend.ViewCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.WebContainer;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class NoOpListener implements SdkListener {
    /**
     * Listeners are not stored, so no lifecycle events are delivered and removeLifecycleListener
     * has nothing to remove.
     */
    @Override
    public void addLifecycleListener(@NotNull LifecycleListener lifecycleOwner) {

    }

    @Override
    public void removeLifecycleListener(@NotNull LifecycleListener lifecycleOwner) {

    }

    @Override
    public void showDialogView(@NotNull DialogView dialogManageView) {

    }

    @Override
    public void onAppForeground() {

    }

    @Override
    public void loadView(@NotNull String courseId, @NotNull ViewCallback view) {

    }

    /**
     * crashSource is never called, so the caller gets no ad result.
     */
    @Override
    public void loadAd(@NotNull String appId, boolean isPatient, int source, @NotNull AdResultCallback crashSource) {

    }

    @Override
    public void handleWeChatIntent(@NotNull Context context, @NotNull Intent intent, @NotNull IWXAPIEventHandler handler) {

    }

    @Override
    public void setDialogHandler(@NotNull DialogHandler dialogManageView) {

    }

    @Override
    public void onAppBackground() {

    }

    @Override
    public void setPopupHandler(@NotNull PopupHandler dialogManageView) {

    }

    @Override
    public void setBlocked(boolean isInBlock) {

    }

    @Override
    public void updateSettings(@NotNull JSONObject params) {

    }

    @Override
    public int getVersionCode() {
        return BuildInfo.VERSION_CODE;
    }

    /**
     * No request is sent and callback fires with neither success nor failure.
     */
    @Override
    public void postRequest(@NotNull String url, @NotNull JSONObject json, @NotNull RequestCallback callback) {

    }

    /**
     * task is not called, so no pendant view reaches the caller.
     */
    @Override
    public <T extends PendantView> void createPendant(@NotNull PendantConfig config, @NotNull PendantCallback<T> task) {

    }

    @NotNull
    @Override
    public String getChannel() {
        return BuildInfo.CHANNEL;
    }

    @Override
    public int getPluginVersionCode() {
        // Fixed 0, unlike the version code and name, which come from BuildInfo.
        return 0;
    }

    @Override
    public int getAppId() {
        return 0;
    }

    @Override
    public void setShopRedirect(boolean isShopRedirect) {

    }

    /**
     * false reports sharing as unavailable; share below also does nothing.
     */
    @Override
    public boolean canShare(@NotNull Context context, @NotNull ShareInfo appContext) {
        return false;
    }

    /**
     * The permission callback never runs, so a flow waiting for a grant or a denial gets no
     * answer.
     */
    @Override
    public void requestPermission(@NotNull PermissionCallback task) {

    }

    @Override
    public void logEvent(@NotNull String appId) {

    }

    @Override
    public void refreshUserInfo() {

    }

    @Override
    public void showRewardAdWithCount(@NotNull String appId, boolean isKeyBoard, @NotNull RewardAdCallback source, int sub, @NotNull TimerInfo duration) {

    }

    @Override
    public void reportEvent(@Nullable String appId, @Nullable String imToken, @Nullable String sourceBcId) {

    }

    @Override
    public void onLogout() {

    }

    /**
     * false reports the schema as not opened.
     */
    @Override
    public boolean openSchema(@NotNull Context context, @NotNull String cacheKey) {
        return false;
    }

    @Override
    public void showToast(@NotNull String appId) {

    }

    /**
     * runnable is discarded without being run.
     */
    @Override
    public void runTask(@NotNull String appId, @NotNull TaskRunnable runnable) {

    }

    @Override
    public void showRewardAd(@NotNull String appId, boolean isPatient, @NotNull TimerInfo duration, @NotNull RewardAdCallback source) {

    }

    @Override
    public void loadAdWithTimer(@NotNull String appId, boolean isPatient, int source, @NotNull TimerInfo duration, @NotNull AdResultCallback crashSource) {

    }

    /**
     * listener never receives data.
     */
    @Override
    public void fetchData(@NotNull String imToken, @NotNull DataListener listener) {

    }

    @Override
    public void attachActivity(@NonNull Activity activity, @Nullable ActivityCallback appContext) {

    }

    @NotNull
    @Override
    public PageView createPageView(@NotNull Activity activity, @NotNull String appId) {
        // Returns null, so callers receive no page view object.
        return null;
    }

    @Override
    public void dismissDialogView(@NotNull DialogView dialogManageView) {

    }

    @NotNull
    @Override
    public String getVersionName() {
        return BuildInfo.VERSION_NAME;
    }

    @Override
    public void init(@NotNull Application application, @NotNull InitConfig registry) {

    }

    @NotNull
    @Override
    public WebContainer createWebContainer(@NotNull Context context, @NotNull String appId) {
        // Returns null; no web container is created.
        return null;
    }

    @Override
    public void updateUser(@NotNull Context context, @Nullable UserInfo sdkUser) {

    }

    /**
     * callback is never told of success or failure.
     */
    @Override
    public void login(@NotNull LoginCallback callback) {

    }

    @Override
    public boolean isDebug() {
        // Debug mode is always reported as off.
        return false;
    }

    @Override
    public void share(@NotNull Context context, @NotNull ShareInfo appContext, @NotNull ShareCallback task) {

    }

    @Override
    public void release() {

    }

    @Override
    public void preloadAd(@NotNull String appId, boolean isPatient, int source, @NotNull AdResultCallback crashSource, @NotNull TimerInfo duration) {

    }

    @NotNull
    @Override
    public NetworkClient getNetworkClient() {
        // Returns null; postRequest above sends nothing either.
        return null;
    }

    @Nullable
    @Override
    public JSONObject getExtraParams() {
        // null means no extra parameters are supplied.
        return null;
    }
}
