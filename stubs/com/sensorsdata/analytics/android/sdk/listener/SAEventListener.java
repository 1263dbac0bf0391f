// Stand-in for Sensors Analytics SDK's SAEventListener: told about each event tracked through SensorsDataAPI.
package com.sensorsdata.analytics.android.sdk.listener;

import org.json.JSONObject;

public interface SAEventListener {
    /** The event as {"event": name, "type": "track", "time": millis, "properties": {...}}. */
    void trackEvent(JSONObject jsonObject);
}
