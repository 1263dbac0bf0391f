// Stand-in for Sensors Analytics SDK's ScreenAutoTracker: a page that names its URL and properties for page
// view tracking.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public interface ScreenAutoTracker {
    String getScreenUrl();

    JSONObject getTrackProperties() throws JSONException;
}
