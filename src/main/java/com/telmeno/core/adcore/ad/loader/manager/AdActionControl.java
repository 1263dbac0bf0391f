package com.telmeno.core.adcore.ad.loader.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Watches the app's activities for the ad actions: knows which activity is in front, so an ad's click or
 * close can be told apart from the user leaving.
 */
public class AdActionControl implements Application.ActivityLifecycleCallbacks {
    private static final AdActionControl INSTANCE = new AdActionControl();

    private WeakReference<Activity> resumed = new WeakReference<>(null);

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    @Nullable
    public Activity getResumedActivity() {
        return resumed.get();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
