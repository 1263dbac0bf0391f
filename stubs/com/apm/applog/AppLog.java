// Stand-in for APMInsight's AppLog (com.apm.applog): the APM event log of one app id. There is no APM server,
// so events are kept in memory until flush() drops them; no header callback is registered.
package com.apm.applog;

import android.os.Bundle;

import unnamed.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLog {
    private static final Map<String, AppLog> INSTANCES = new HashMap<>();
    private static volatile JsonCallback headerCustomCallback;

    private final String appId;
    private final List<Bundle> pending = new ArrayList<>();

    private AppLog(String appId) {
        this.appId = appId;
    }

    public static synchronized AppLog getInstance(String appId) {
        AppLog log = INSTANCES.get(appId);
        if (log == null) {
            log = new AppLog(appId);
            INSTANCES.put(appId, log);
        }
        return log;
    }

    public static JsonCallback getHeaderCustomCallback() {
        return headerCustomCallback;
    }

    public synchronized void onEventV3(String event, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        copy.putString("event", event);
        pending.add(copy);
    }

    public synchronized void flush() {
        pending.clear();
    }
}
