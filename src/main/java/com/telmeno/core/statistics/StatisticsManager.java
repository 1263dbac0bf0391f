/*
 * Sums counter values per key within a session and sends them as one sdk_statistics event through
 * SensorsDataManager, while each page entry is sent at once as sdk_page_enter. One shared instance
 * keeps the counters and the session id under its own lock. startSession flushes the old session's
 * sums before it takes a new id.
 */
package com.telmeno.core.statistics;

import android.content.Context;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.telmeno.core.sensorsdata.SensorsDataManager;

/**
 * The SDK's own counters: values reported under a key are summed within a session and sent as one event
 * on flush; pages entered are sent as they come.
 */
public class StatisticsManager {
    private static volatile StatisticsManager instance;

    private final Context context;
    private final Map<String, Long> counters = new LinkedHashMap<>();
    private String sessionId;
    private boolean inited;

    private StatisticsManager(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context builds the instance; a context passed on any later call is
     * ignored.
     */
    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        inited = true;
    }

    public synchronized void startSession() {
        // Flushing first sends the sums gathered so far under the old session id, before the new
        // id replaces it.
        flush();
        sessionId = UUID.randomUUID().toString();
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    /**
     * Values add up per key until the next flush; for example, report("x", 2) then report("x", 3)
     * flushes as x=5.
     */
    public synchronized void report(String key, long value) {
        Long old = counters.get(key);
        counters.put(key, (old == null ? 0 : old) + value);
    }

    public synchronized void flush() {
        if (counters.isEmpty()) {
            return;
        }
        JSONObject props = new JSONObject();
        try {
            // sessionId is still null if startSession has not run yet.
            props.put("session_id", sessionId);
            for (Map.Entry<String, Long> e : counters.entrySet()) {
                props.put(e.getKey(), e.getValue());
            }
        } catch (Exception ignored) {
        }
        // The counters are cleared even when building the event failed part way, so a failed flush
        // drops those sums.
        counters.clear();
        SensorsDataManager.getInstance().track("sdk_statistics", props);
    }

    public void recordPage(String pageName) {
        JSONObject props = new JSONObject();
        try {
            props.put("page_name", pageName);
            props.put("session_id", getSessionId());
        } catch (Exception ignored) {
        }
        SensorsDataManager.getInstance().track("sdk_page_enter", props);
    }
}
