// Stand-in for Sensors Analytics SDK's SensorsDataAPI: there is no analytics server. Tracked events are
// handed to the registered event listeners (with the super properties merged in) and then dropped; user
// profile values and super properties are kept in memory only.
package com.sensorsdata.analytics.android.sdk;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final List<SAEventListener> listeners = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();

    private SensorsDataAPI() {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public synchronized void addEventListener(SAEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        List<SAEventListener> targets;
        JSONObject event = new JSONObject();
        synchronized (this) {
            // With no listener the event is dropped here, while the SDK would still store it for
            // upload to its server.
            if (listeners.isEmpty()) {
                return;
            }
            targets = new ArrayList<>(listeners);
            try {
                JSONObject merged = new JSONObject();
                copy(superProperties, merged);
                if (properties != null) {
                    copy(properties, merged);
                }
                // The event gets only these four fields, fewer than the SDK builds, which also
                // adds ids and preset properties.
                event.put("event", eventName);
                event.put("type", "track");
                event.put("time", System.currentTimeMillis());
                event.put("properties", merged);
            } catch (JSONException e) {
                return;
            }
        }
        for (SAEventListener listener : targets) {
            listener.trackEvent(event);
        }
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        if (properties != null) {
            try {
                copy(properties, superProperties);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Profile values only change this in-memory object and no listener hears of them, whereas the
     * SDK sends them to its server as profile events.
     */
    public synchronized void profileSet(String property, Object value) {
        if (property != null) {
            try {
                profile.put(property, value);
            } catch (JSONException ignored) {
            }
        }
    }

    public synchronized void profileSetOnce(String property, Object value) {
        if (property != null && !profile.has(property)) {
            try {
                profile.put(property, value);
            } catch (JSONException ignored) {
            }
        }
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        if (properties == null) {
            return;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            profileSetOnce(key, properties.opt(key));
        }
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
