package com.telmeno.core.sensorsdata;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The SDK's built-in Sensors Analytics: events, super properties and user properties go to SensorsDataAPI.
 * User properties set once are kept locally too, so a second value for the same key is dropped.
 */
public class SensorsDataManager {
    private static final SensorsDataManager INSTANCE = new SensorsDataManager();

    /**
     * Holds every property set in this process. It lives only in memory, so each process starts
     * empty and set-once checks restart.
     */
    private final JSONObject profile = new JSONObject();

    public static SensorsDataManager getInstance() {
        return INSTANCE;
    }

    public void registerSuperProperties(JSONObject properties) {
        if (properties != null) {
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        }
    }

    public void track(String eventName, JSONObject params) {
        // Null params are sent as an empty object.
        SensorsDataAPI.sharedInstance().track(eventName, params == null ? new JSONObject() : params);
    }

    /** Sets user properties, replacing earlier values. */
    public synchronized void profileSet(JSONObject data) {
        if (data == null) {
            return;
        }
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Stored locally too, so a later profileSetOnce for this key is dropped.
                profile.put(key, data.opt(key));
                // A failing key is skipped, and the remaining keys are still set.
                SensorsDataAPI.sharedInstance().profileSet(key, data.opt(key));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sets user properties that are not set yet. With a key and value given they are added to data first.
     */
    public synchronized void profileSetOnce(JSONObject data, String key, Object value) {
        JSONObject once = new JSONObject();
        try {
            if (data != null) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    once.put(k, data.opt(k));
                }
            }
            if (key != null) {
                // The separate key overrides the same key in data. A null value removes that key
                // instead of setting it.
                once.put(key, value);
            }
        } catch (Exception ignored) {
        }
        JSONObject fresh = new JSONObject();
        Iterator<String> keys = once.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            // Keys already set in this process are neither stored nor sent.
            if (!profile.has(k)) {
                try {
                    profile.put(k, once.opt(k));
                    fresh.put(k, once.opt(k));
                } catch (Exception ignored) {
                }
            }
        }
        // When nothing is new, Sensors Analytics is not called.
        if (fresh.length() > 0) {
            SensorsDataAPI.sharedInstance().profileSetOnce(fresh);
        }
    }
}
