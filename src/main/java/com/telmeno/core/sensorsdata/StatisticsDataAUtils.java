package com.telmeno.core.sensorsdata;

import org.json.JSONObject;

import unnamed.SceneAdSdk;

/**
 * Starts the SDK's statistics on Sensors Analytics: the SDK's own super properties (product, channel, SDK
 * version) on init, the start event on start.
 */
public class StatisticsDataAUtils {
    private static boolean inited;

    public static synchronized void init() {
        // Only the first call registers properties; later calls change nothing, even if the values
        // have changed since.
        if (inited) {
            return;
        }
        // Marked inited before the properties are built, so a failure below is not retried.
        inited = true;
        JSONObject props = new JSONObject();
        try {
            props.put("sdk_prd_id", SceneAdSdk.getProductId());
            props.put("sdk_channel", SceneAdSdk.getChannelName());
            props.put("sdk_version", SceneAdSdk.getSdkVersionName());
        } catch (Exception ignored) {
        }
        // If a put throws, the properties put before it are still registered.
        SensorsDataManager.getInstance().registerSuperProperties(props);
    }

    public static void start() {
        SensorsDataManager.getInstance().track("sdk_start", new JSONObject());
    }
}
