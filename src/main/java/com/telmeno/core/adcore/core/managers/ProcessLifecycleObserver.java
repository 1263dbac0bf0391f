/*
 * Reports whether the app is in the foreground by counting activities that sit between onStart and
 * onStop. register() installs one instance on SceneAdSdk's Application, and that instance's
 * callbacks move the counter. When the count crosses zero, the static flag that isForeground()
 * reads from any thread flips.
 */
package com.telmeno.core.adcore.core.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AdLog;
import unnamed.SceneAdSdk;

/**
 * Follows the app going to the foreground and the background, by counting its started activities.
 */
public class ProcessLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "xmscenesdk_Process";
    private static boolean registered;
    private int started;

    /**
     * Installs the observer at most once per process. When SceneAdSdk has no Application yet, it
     * returns without marking itself registered, so a later call can still succeed.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        Application application = SceneAdSdk.getApplication();
        if (application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new ProcessLifecycleObserver());
    }

    /**
     * Volatile because the lifecycle callbacks write it on the main thread while isForeground()
     * may be read from other threads.
     */
    private static volatile boolean foreground;

    public static boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (started++ == 0) {
            foreground = true;
            AdLog.i(TAG, "应用进入前台");
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The guard keeps the count at zero when a stop arrives without a matching start, such as
        // for an activity started before register() ran.
        if (started > 0 && --started == 0) {
            foreground = false;
            AdLog.i(TAG, "应用进入后台");
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
