package com.telmeno.core.adcore.ad.loader.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Watches the app's activities for the ad actions: knows which activity is in front, so an ad's click or
 * close can be told apart from the user leaving.
 */
public class AdActionControl implements Application.ActivityLifecycleCallbacks {
    /**
     * Created with the class, so every caller shares one set of monitors and one front activity.
     */
    private static final AdActionControl INSTANCE = new AdActionControl();

    /**
     * These are weak references, so a finished activity is never kept alive by this class.
     */
    private WeakReference<Activity> resumed = new WeakReference<>(null);
    /** Monitor key -> the ad activity class names it waits for. */
    private final Map<String, List<String>> monitors = new HashMap<>();
    /** Monitor keys whose ad activity has come up. */
    private final Set<String> foundKeys = new HashSet<>();
    /** The last ad activity a monitor saw. */
    private WeakReference<Activity> adActivity = new WeakReference<>(null);
    /** Platform -> the last resource id saved for it. */
    private final Map<String, String> lastResourceIds = new HashMap<>();

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    @Nullable
    public Activity getResumedActivity() {
        return resumed.get();
    }

    /**
     * Starts watching for one of the given activity classes (the platform's ad activity) under the key.
     */
    public synchronized void startMonitor(String key, List<String> activityClassNames) {
        if (key == null || activityClassNames == null) {
            return;
        }
        // Restarting a key replaces its class list and clears its earlier find, so only an
        // activity seen during this watch counts.
        monitors.put(key, activityClassNames);
        foundKeys.remove(key);
    }

    /**
     * Stops the monitor of the key; true when its ad activity came up while it watched.
     */
    public synchronized boolean stopMonitor(String key) {
        monitors.remove(key);
        // This is false for a key that was never started.
        return foundKeys.remove(key);
    }

    /**
     * Whether the screen in front (where a click lands) is the ad activity a monitor last saw.
     */
    public synchronized boolean isClickSame() {
        Activity ad = adActivity.get();
        // Compares identity. It is false once the ad activity has been collected, or when nothing
        // is in front.
        return ad != null && ad == resumed.get();
    }

    /**
     * Saves the platform's resource id; true when it is the same id as the one saved before for that platform.
     */
    public synchronized boolean saveResuourceId(String platform, String resourceId) {
        // A null or empty id returns false and leaves the id saved before untouched.
        if (resourceId == null || resourceId.isEmpty()) {
            return false;
        }
        // put returns the previous id, so the first save for a platform always returns false.
        String previous = lastResourceIds.put(platform, resourceId);
        return resourceId.equals(previous);
    }

    private synchronized void checkMonitors(Activity activity) {
        String name = activity.getClass().getName();
        // An activity that matches several monitors marks all of them. adActivity keeps only the
        // last match.
        for (Map.Entry<String, List<String>> entry : monitors.entrySet()) {
            if (entry.getValue().contains(name)) {
                foundKeys.add(entry.getKey());
                adActivity = new WeakReference<>(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Checked only at creation: coming back to an ad activity created before the monitor
        // started never marks it.
        checkMonitors(activity);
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
        // Cleared only when the pausing activity is the one in front, so a late pause of another
        // activity cannot wipe a newer resume.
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
