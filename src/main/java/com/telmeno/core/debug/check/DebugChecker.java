/*
 * Reads the SDK configuration and logs a warning for each of prdId, appKey and channel that is
 * empty. When no configuration is set at all, it logs a single warning and stops.
 */
package com.telmeno.core.debug.check;

import android.app.Application;
import android.text.TextUtils;

import unnamed.AdLog;
import unnamed.SceneAdParams;
import unnamed.SceneAdSdk;

/**
 * Debug mode only: warns about SDK params the app left out.
 */
public class DebugChecker {
    private static final String TAG = "xmscenesdk_DebugCheck";
    private static final DebugChecker INSTANCE = new DebugChecker();

    public static DebugChecker getInstance() {
        return INSTANCE;
    }

    public void check(Application application) {
        SceneAdParams params = SceneAdSdk.getSdkConfig();
        // Returning here skips the field checks, which would need the params.
        if (params == null) {
            AdLog.w(TAG, "未设置 SceneAdParams");
            return;
        }
        // The checks are independent, so every missing value is reported, not only the first.
        if (TextUtils.isEmpty(params.getPrdId())) {
            AdLog.w(TAG, "未配置 prdId");
        }
        if (TextUtils.isEmpty(params.getAppKey())) {
            AdLog.w(TAG, "未配置 appKey");
        }
        if (TextUtils.isEmpty(params.getChannel())) {
            AdLog.w(TAG, "未配置渠道号");
        }
    }
}
