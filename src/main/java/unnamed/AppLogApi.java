/*
 * Declares the contract of an analytics client that implementations must fulfil. It covers
 * configuration setters, start and flush calls, and event tracking from JSON objects or Bundles.
 * It also covers profile updates, view and activity binding, identity and header getters, and
 * registration of listeners, observers, filters and interceptors. Most types in the signatures
 * come from the imported applog library, plus AppInfo, EventCallback, AppLogger and Interceptor
 * from this package. Nullability annotations mark which arguments callers must supply and which
 * results they must check; the interface itself fixes no call order.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.AccountListener;
import com.bytedance.applog.AppLogService;
import com.bytedance.applog.DataCallback;
import com.bytedance.applog.DataFilter;
import com.bytedance.applog.Encryptor;
import com.bytedance.applog.EventFilter;
import com.bytedance.applog.EventListener;
import com.bytedance.applog.EventSender;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.Level;
import com.bytedance.applog.ListenerConfig;
import com.bytedance.applog.NetworkClient;
import com.bytedance.applog.NetworkConfig;
import com.bytedance.applog.SessionListener;
import com.bytedance.applog.Tracker;
import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.applog.oneid.IDBindCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface AppLogApi {
    /**
     * The Context must be non-null; initSdk, initContext, startWithActivity and initWithConfig
     * also take a Context, so implementations can receive one through several entry points.
     */
    void attachContext(@NonNull Context appContext);

    void initSdk(@NonNull Context context);

    /**
     * allowClasses and ignoreClasses take varargs, so a call with no arguments passes an empty
     * array, while isIgnored answers for one class at a time.
     */
    void allowClasses(Class<?>... clss);

    void ignoreClasses(Class<?>... clss);

    boolean isIgnored(Class<?> cls);

    void setAppName(@NonNull String appName);

    void setChannel(String channel);

    void setSecretKey(@NonNull String secretKey);

    void setAppVersion(@NonNull String versionName);

    void setVersionCode(int versionCode);

    void setProcessName(@NonNull String processName);

    void setUserName(String userName);

    void setSource(Object source);

    void setAccountListener(@NonNull AccountListener listener);

    /**
     * Account is the platform android.accounts type, separate from the applog AccountListener set
     * just above.
     */
    void bindAccount(Account account);

    /**
     * Nullable, so callers must check the listener before using it.
     */
    @Nullable
    AccountListener getAccountListener();

    /**
     * Nullable like getAccountListener; setAppInfo near the end of the interface takes the same
     * AppInfo type.
     */
    @Nullable
    AppInfo getAppInfo();

    /**
     * The app id, language and region getters are NonNull, so callers can use their results
     * without a null check.
     */
    @NonNull
    String getAppId();

    @NonNull
    String getAppLanguage();

    @NonNull
    String getAppRegion();

    /**
     * The key is NonNull but the returned AppLogService carries no annotation, so callers should
     * not assume a non-null result.
     */
    AppLogService getService(@NonNull String str);

    boolean isInitialized();

    @NonNull
    NetworkClient getNetClient();

    SessionListener getSessionListener();

    /**
     * Nullable, unlike getNetClient above, so tracker access needs a null check.
     */
    @Nullable
    Tracker getTracker();

    void start();

    /**
     * Context and InitConfig are NonNull while the Activity argument is unannotated.
     */
    void startWithActivity(@NonNull Context context, @NonNull InitConfig initConfig, Activity intent);

    void flush();

    void reset();

    void flushPendingEvents();

    /**
     * AnyThread allows calls off the main thread; this method and removeOaidObserver both accept a
     * null observer by annotation.
     */
    @AnyThread
    void addOaidObserver(@Nullable IOaidObserver iOaidObserver);

    void removeOaidObserver(@Nullable IOaidObserver iOaidObserver);

    boolean isOaidEnabled();

    /**
     * Of the tracking calls, only this one takes an int flags argument; category is NonNull and
     * extValues may be null.
     */
    void trackWithFlags(@NonNull String category, @Nullable JSONObject extValues, int flags);

    void trackEventData(@NonNull String category, @Nullable JSONObject params);

    void onEvent(String category, JSONObject params);

    /**
     * Bundle counterparts of the JSON tracking calls; trackBundleWithType adds an int dataType.
     */
    void trackBundleEvent(@NonNull String category, @Nullable Bundle params);

    void trackBundleWithType(@NonNull String category, @Nullable Bundle params, int dataType);

    void trackObject(Object object, JSONObject data);

    void addEventCallback(EventCallback eventCallback);

    void removeEventCallback(EventCallback eventCallback);

    void setEventFilter(EventFilter iEventFilter);

    void onEventV3(@NonNull String event, @Nullable JSONObject jsonObject);

    void profileSet(JSONObject jsonobject);

    void profileSetOnce(JSONObject jsonobject);

    void profileSetData(JSONObject jsonobject);

    void profileUnset(String s);

    void clearData();

    void setCustomHeader(@NonNull String key, @NonNull String value);

    void setSender(EventSender sender);

    void setKeys(String[] keys);

    <T> T getTypedValue(String key, T defaultValue, Class<T> clss);

    boolean isReady();

    boolean isActive();

    int getStatus();

    JSONObject getViewProperties(View view);

    void setViewProperties(View view, JSONObject data);

    void bindViewData(View view, JSONObject data);

    void setUserInfo(@Nullable String str, @Nullable String str2);

    void setSessionTimeout(long millis);

    void setSessionListener(SessionListener sessionListener);

    Context getContext();

    @Nullable
    InitConfig getInitConfig();

    Encryptor getEncryptor();

    /**
     * Deprecated and, unlike the identity getters that follow, carries no NonNull annotation.
     */
    @Deprecated
    String getAid();

    String getDeepLinkUrl();

    @NonNull
    String getSdkToken();

    @NonNull
    String getClientId();

    @NonNull
    String getInstallId();

    @NonNull
    String getUserUniqueId();

    @NonNull
    String getUserAgent();

    @NonNull
    String getSdkVersion();

    @NonNull
    String getAbSdkVersion();

    @NonNull
    String getDid();

    @NonNull
    String getSessionId();

    boolean isStarted();

    void setExtraParams(HashMap<String, Object> extraParams);

    void setTag(Object obj, String tag);

    void setStyleTag(View view, String tag);

    /**
     * Declares five checked exceptions, four from reflection plus JSONException, so every caller
     * must catch or rethrow them.
     */
    void handleUri(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException;

    void setLocale(String locale);

    void setCustomField(String key, Object obj);

    @Nullable
    JSONObject getHeader();

    /**
     * Unlike getHeader just above, this result is NonNull.
     */
    @NonNull
    JSONObject getPendingHeader();

    /**
     * handleResponse and handlePayload both pair a JSON object with a DataCallback.
     */
    void handleResponse(JSONObject response, DataCallback dataObserver);

    void handlePayload(JSONObject data, DataCallback dataObserver);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    /**
     * isLegacy and setLegacyMode are both deprecated.
     */
    @Deprecated
    boolean isLegacy();

    @Deprecated
    void setLegacyMode(boolean enabled);

    void removeEventListener(EventListener registry);

    /**
     * Listeners come in two pairs: add and remove take only the listener, while register and
     * unregister also take a ListenerConfig.
     */
    void addEventListener(EventListener registry);

    void registerEventListener(EventListener registry, ListenerConfig user);

    void unregisterEventListener(EventListener registry, ListenerConfig user);

    void setLogLevel(int level, AppLogger logger);

    /**
     * configureLogging takes a parameter map and returns nothing, whereas setupLogging takes a
     * single key and returns a String.
     */
    void configureLogging(Context context, Map<String, String> paramsMap, boolean isDebug, Level level);

    String setupLogging(Context context, String key, boolean isDebug, Level level);

    void setDebugEnabled(boolean enabled);

    public boolean isDebugMode();

    void setAutoTrack(boolean enabled);

    void trackDialog(Dialog dialog, String label);

    void trackActivity(Activity activity, JSONObject jsonObject);

    void bindActivity(Activity activity);

    ViewExposureManager getExposureManager();

    void bindViewExposure(View view);

    void bindViewTag(@NonNull View view, @NonNull String tag);

    void setViewId(@NonNull View view, @NonNull String id);

    void trackScroll(float scrollX, float scrollY, String label);

    void unbindView(View view);

    void addFilter(DataFilter filter);

    public boolean isAutoTracking();

    void addDataObserver(IDataObserver dataObserver);

    void removeDataObserver(IDataObserver dataObserver);

    void setHeaderData(JSONObject data);

    void setPermissions(List<String> list, boolean isReplace);

    void requestPermission(@NonNull Activity activity, int requestCode);

    void resumeTracking();

    void stopTracking();

    void setDefaults(JSONObject defaults);

    void initWithConfig(@NonNull Context context, @NonNull InitConfig initConfig);

    void bindOneId(Map<String, String> extra, IDBindCallback callback);

    void setRequestHeaders(Map<String, String> headers);

    Map<String, String> getRequestHeader();

    void updateHeader(JSONObject header);

    void setRegion(@NonNull String region);

    void setUserRegion(@Nullable String userRegion);

    public void setAppInfo(AppInfo appInfo);

    public NetworkConfig getNetworkConfig();

    @Nullable
    Interceptor getInterceptor();

    void addInterceptor(Interceptor iCommonInterceptor);

    void initContext(@NonNull Context context);

    EventSender getSender();

    void setEncryptor(Encryptor encryptor);

    /**
     * Takes a boxed Long, so the signature lets callers pass null.
     */
    void setUserId(Long userId);

    void setOptOut(boolean optOut, String tag);

    void setScheme(@NonNull String scheme);

    boolean isViewTracked(View view);

    /**
     * Unlike getTypedValue, this takes no Class argument, and its result is Nullable even when a
     * default is supplied.
     */
    @Nullable
    <T> T getOptionalValue(String key, T defaultValue);

    void setAttributionId(String attributionId);
}
