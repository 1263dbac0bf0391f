/*
 * Holds the ad SDK's start parameters in one mutable object that a fluent Builder fills field by
 * field before build hands it over. After building, only the channel and the user key have public
 * setters. Every other value stays as built unless the same builder is used again. Depending on
 * the field, unset strings start empty or null, and a few numeric and boolean fields carry
 * defaults that are not zero.
 */
package unnamed;

import com.telmeno.core.base.log.LogConfigE;

import org.json.JSONObject;

/**
 * Start parameters of the ad SDK (product, channel, user key, debug, optional features), built with builder().
 * The channel and user key change while the app runs (login, attribution).
 */
public class SceneAdParams {

    /** Gives the headers the SDK's requests carry. */
    public interface RequestHeaderProvider {
        JSONObject getRequestHeader();
    }

    /** Starts the app's offline task when the SDK asks for it. */
    public interface TaskStarter {
        void startTask();
    }

    /**
     * A field keeps its initial value when the matching builder method is never called, so these
     * initialisers are the defaults callers see.
     */
    private boolean debug;
    /**
     * Empty rather than null, so when no product id is given, getPrdIdInt's parse fails and it
     * returns 0.
     */
    private String prdId = "";
    private String appKey = "";
    private String sdkKey = "";
    /**
     * Starts null, unlike primaryChannel and secondaryChannel, which start empty.
     */
    private String channel;
    private String primaryChannel = "";
    private String secondaryChannel = "";
    private String userKey;
    private String baiduAppId = "";
    /**
     * These four optional strings start null when they are not set.
     */
    private String csjGameAppId;
    private String customDeviceId;
    private String privacyAppKey;
    private String flagsString;
    /**
     * 1 when the builder sets no run mode.
     */
    private int runMode = 1;
    /**
     * -1 when no splash delay was given.
     */
    private long splashDelay = -1;
    private boolean needInitOaid;
    private boolean needRequestIMEI;
    /**
     * Both default to true, so statistics and the default logout style stay on unless the builder
     * turns them off.
     */
    private boolean statisticsEnabled = true;
    private boolean defaultLogoutStyle = true;
    /**
     * The getter returns, with no copy, the same array the builder received, so later changes to
     * that array show here.
     */
    private LogConfigE[] logConfigs;
    private RequestHeaderProvider requestHeaderProvider;
    private TaskStarter taskStarter;
    private Class<? extends android.app.Activity> mainActivityClass;

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public String getPrdId() {
        return prdId;
    }

    /** The product id as a number; 0 when it is not one. */
    public int getPrdIdInt() {
        try {
            // "42" gives 42. An empty or null id, non-digits, or a value past Integer.MAX_VALUE
            // such as "2147483648" throws NumberFormatException and gives 0.
            return Integer.parseInt(prdId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Can change after build, so code that reads the channel later sees the latest value.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPrimaryChannel() {
        return primaryChannel;
    }

    public String getSecondaryChannel() {
        return secondaryChannel;
    }

    public String getUserKey() {
        return userKey;
    }

    /**
     * Like the channel, this can be replaced after build.
     */
    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    /** Baidu Mobads app id (appsid) of the product. */
    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getCsjGameAppId() {
        return csjGameAppId;
    }

    public String getCustomDeviceId() {
        return customDeviceId;
    }

    public String getPrivacyAppKey() {
        return privacyAppKey;
    }

    public String getFlagsString() {
        return flagsString;
    }

    public int getRunMode() {
        return runMode;
    }

    public long getSplashDelay() {
        return splashDelay;
    }

    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    public boolean isNeedRequestIMEI() {
        return needRequestIMEI;
    }

    public boolean isStatisticsEnabled() {
        return statisticsEnabled;
    }

    public boolean isDefaultLogoutStyle() {
        return defaultLogoutStyle;
    }

    public LogConfigE[] getLogConfigs() {
        return logConfigs;
    }

    public RequestHeaderProvider getRequestHeaderProvider() {
        return requestHeaderProvider;
    }

    public TaskStarter getTaskStarter() {
        return taskStarter;
    }

    /** The app's main screen, opened by routes that ask for it ("launchMain"). */
    public Class<? extends android.app.Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public static class Builder {
        /**
         * Each builder owns exactly one instance; every setter writes straight into it and returns
         * the builder for chaining.
         */
        private final SceneAdParams p = new SceneAdParams();

        public Builder isDebug(boolean debug) { p.debug = debug; return this; }
        public Builder prdId(String prdId) { p.prdId = prdId; return this; }
        public Builder appKey(String appKey) { p.appKey = appKey; return this; }
        public Builder sdkKey(String sdkKey) { p.sdkKey = sdkKey; return this; }
        public Builder channel(String channel) { p.channel = channel; return this; }
        public Builder primaryChannel(String channel) { p.primaryChannel = channel; return this; }
        public Builder secondaryChannel(String channel) { p.secondaryChannel = channel; return this; }
        public Builder userKey(String userKey) { p.userKey = userKey; return this; }
        public Builder baiduAppId(String appId) { p.baiduAppId = appId; return this; }
        public Builder csjGameAppId(String appId) { p.csjGameAppId = appId; return this; }
        public Builder customDeviceId(String deviceId) { p.customDeviceId = deviceId; return this; }
        public Builder privacyAppKey(String key) { p.privacyAppKey = key; return this; }
        public Builder flagsString(String flags) { p.flagsString = flags; return this; }
        public Builder runMode(int runMode) { p.runMode = runMode; return this; }
        public Builder splashDelay(long delay) { p.splashDelay = delay; return this; }
        public Builder needInitOaid(boolean need) { p.needInitOaid = need; return this; }
        public Builder needRequestIMEI(boolean need) { p.needRequestIMEI = need; return this; }
        public Builder statisticsEnabled(boolean enabled) { p.statisticsEnabled = enabled; return this; }
        public Builder defaultLogoutStyle(boolean isDefault) { p.defaultLogoutStyle = isDefault; return this; }
        public Builder logConfigs(LogConfigE[] configs) { p.logConfigs = configs; return this; }
        public Builder requestHeaderProvider(RequestHeaderProvider provider) { p.requestHeaderProvider = provider; return this; }
        public Builder taskStarter(TaskStarter starter) { p.taskStarter = starter; return this; }
        public Builder mainActivityClass(Class<? extends android.app.Activity> cls) { p.mainActivityClass = cls; return this; }

        /**
         * Returns that same instance, not a copy, so a second build gives the same object and
         * setter calls made after build still change it.
         */
        public SceneAdParams build() {
            return p;
        }
    }
}
