// Stand-in for Sensors Analytics SDK's SensorsDataAutoTrackHelper: click hooks its build plugin inserts.
// Automatic click tracking is off in this build, so they record nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.MenuItem;
import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
    }
}
