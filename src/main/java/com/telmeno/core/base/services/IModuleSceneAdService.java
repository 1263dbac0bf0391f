package com.telmeno.core.base.services;

import android.app.Application;

import unnamed.ModuleService;

/**
 * What the SDK core tells its other modules: which hosts to use (net mode), the SDK and app versions, the
 * product, channels and device ids the requests carry, and the request signing keys.
 */
public interface IModuleSceneAdService extends ModuleService {
    /** 0 test, 2 pre-release, 3 dev; any other value is production. */
    int getNetMode();

    String getMidInfoDeviceId();

    String getSDKVersionName();

    int getSDKVersionCode();

    String getCdId();

    boolean isDisableAndroidId();

    String getPrdId();

    String getActivityChannel();

    String getCurChannel();

    int getAppVersionCode();

    int getAppPversionCode();

    String getOaId();

    String getStartFrom();

    String getShumeiDeviceId();

    /** Access key of the request signature; empty when the app configured none. */
    String getAk();

    /** Secret key of the request signature; empty when the app configured none. */
    String getSk();

    /** Tracks one analytics event of the SDK. */
    void trackEvent(String eventName, org.json.JSONObject params);

    /** What ServiceManager loads when no implementation class is found: production hosts, nothing known. */
    class EmptyService implements IModuleSceneAdService {
        @Override public void init(Application application) { }
        /**
         * 1 is none of the test, pre-release or dev values, so it selects production.
         */
        @Override public int getNetMode() { return 1; }
        /**
         * Strings come back empty rather than null and numbers as 0, so callers get no null from
         * this class.
         */
        @Override public String getMidInfoDeviceId() { return ""; }
        @Override public String getSDKVersionName() { return ""; }
        @Override public int getSDKVersionCode() { return 0; }
        @Override public String getCdId() { return ""; }
        /**
         * Use of the Android id is not switched off by this default.
         */
        @Override public boolean isDisableAndroidId() { return false; }
        @Override public String getPrdId() { return ""; }
        @Override public String getActivityChannel() { return ""; }
        @Override public String getCurChannel() { return ""; }
        @Override public int getAppVersionCode() { return 0; }
        @Override public int getAppPversionCode() { return 0; }
        @Override public String getOaId() { return ""; }
        @Override public String getStartFrom() { return ""; }
        @Override public String getShumeiDeviceId() { return ""; }
        @Override public String getAk() { return ""; }
        @Override public String getSk() { return ""; }
        /**
         * Events are dropped and leave no record.
         */
        @Override public void trackEvent(String eventName, org.json.JSONObject params) { }
    }
}
