/*
 * Answers the module service's queries for the SDK. The version numbers and the net mode are fixed
 * constants. Device ids come from SceneAdSdk, with null turned into an empty string. Channels come
 * from ChannelManager, the app version from the package manager, and the keys from the SDK params.
 * Call init first: until it runs, the methods that need the Application give an empty string or
 * zero.
 */
package com.telmeno.core.adcore.core;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.telmeno.core.base.services.IModuleSceneAdService;

import unnamed.ChannelManager;
import unnamed.DeviceIdUtil;
import unnamed.SceneAdParams;
import unnamed.SceneAdSdk;

/**
 * The core's answer to IModuleSceneAdService (registered in ServiceManager under this name): everything comes
 * from the SDK's params, the channel store and the device ids SceneAdSdk holds.
 */
public class SceneAdModuleService implements IModuleSceneAdService {
    /** Version of this SDK. */
    private static final String SDK_VERSION_NAME = "1.0.0";
    private static final int SDK_VERSION_CODE = 100;
    /** Production hosts. */
    private static final int NET_MODE_PRODUCTION = 1;

    /**
     * Set by init. While it is null, getCurChannel and getShumeiDeviceId return an empty string
     * and getAppVersionCode returns 0.
     */
    private Application application;
    /** Where the app was opened from (a route's "start_from"), sent with the request head. */
    private static volatile String startFrom = "";

    /**
     * Null is stored as an empty string, so getStartFrom never returns null. The field is
     * volatile, so a value set on one thread is seen by readers on other threads.
     */
    public static void setStartFrom(String from) {
        startFrom = from == null ? "" : from;
    }

    @Override
    public void init(Application application) {
        this.application = application;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int getNetMode() {
        // Always the production mode; nothing here switches to another mode.
        return NET_MODE_PRODUCTION;
    }

    @Override
    public String getMidInfoDeviceId() {
        return orEmpty(SceneAdSdk.getDeviceIds().getDeviceid());
    }

    @Override
    public String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }

    @Override
    public int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    @Override
    public String getCdId() {
        return orEmpty(SceneAdSdk.getDeviceIds().getCdid());
    }

    @Override
    public boolean isDisableAndroidId() {
        return false;
    }

    @Override
    public String getPrdId() {
        return SceneAdSdk.getProductId();
    }

    @Override
    public String getActivityChannel() {
        return ChannelManager.getActivityChannel();
    }

    @Override
    public String getCurChannel() {
        return application == null ? "" : ChannelManager.getApkChannel(application);
    }

    private PackageInfo packageInfo() {
        // Any exception is caught and turned into null. This covers a package that is not found,
        // and also init not having run, where application is null and the call throws. Callers
        // must check for null.
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public int getAppPversionCode() {
        // Returns the same value as getAppVersionCode; no separate version is kept.
        return getAppVersionCode();
    }

    @Override
    public String getOaId() {
        return orEmpty(SceneAdSdk.getDeviceIds().getOaid());
    }

    @Override
    public String getStartFrom() {
        return startFrom;
    }

    @Override
    public String getShumeiDeviceId() {
        return application == null ? "" : DeviceIdUtil.INSTANCE.getDeviceId(application);
    }

    @Override
    public String getAk() {
        SceneAdParams params = SceneAdSdk.getSdkConfig();
        // Null params, a null app key and an empty app key all give an empty string, so callers
        // never get null.
        return params == null || TextUtils.isEmpty(params.getAppKey()) ? "" : params.getAppKey();
    }

    @Override
    public String getSk() {
        SceneAdParams params = SceneAdSdk.getSdkConfig();
        // Same guard as getAk, applied to the SDK key.
        return params == null || TextUtils.isEmpty(params.getSdkKey()) ? "" : params.getSdkKey();
    }

    @Override
    public void trackEvent(String eventName, org.json.JSONObject params) {
        // Hands the event straight to the SensorsData manager singleton; no fields are added to
        // params here.
        com.telmeno.core.sensorsdata.SensorsDataManager.getInstance().track(eventName, params);
    }
}
