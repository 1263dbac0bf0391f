// Stand-in for Sensors Analytics SDK's FragmentTrackHelper: fragment page-view hooks its build plugin inserts.
// Automatic page-view tracking is off in this build, so they record nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

public class FragmentTrackHelper {
    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
