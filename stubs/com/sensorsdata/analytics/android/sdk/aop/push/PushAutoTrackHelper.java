// Stand-in for Sensors Analytics SDK's PushAutoTrackHelper: notification and push-click hooks its build
// plugin inserts beside the real calls. Push tracking is off in this build, so they record nothing.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PushAutoTrackHelper {
    public static void hookIntentGetActivity(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookPendingIntentGetActivity(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookIntentGetBroadcast(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookPendingIntentGetBroadcast(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
    }

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }
}
