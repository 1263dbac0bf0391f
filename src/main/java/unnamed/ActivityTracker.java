/*
 * Records each created activity as a weak reference in one static list, in creation order, and
 * removes it when it is destroyed. getTopActivity reads that list from the newest end. Resumed
 * activities are attached to AdCore and destroyed ones detached, so AdCore's current activity
 * follows the lifecycle.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in start order for the SDK; the top one is the latest still alive. Each
 * resumed activity is attached to AdCore as the one ads show over.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared by every instance; each read and write holds the ActivityTracker.class lock, the same
     * lock static synchronized getTopActivity takes.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    private final SceneAdParams params;

    public ActivityTracker(SceneAdParams params) {
        this.params = params;
    }

    @Nullable
    public static synchronized Activity getTopActivity() {
        // Scans newest first, skipping cleared and finishing entries: with [A, B] and B finishing,
        // A is returned; an empty list gives null.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        synchronized (ActivityTracker.class) {
            activities.add(new WeakReference<>(activity));
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AdCore.getInstance().attachActivity(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        synchronized (ActivityTracker.class) {
            // Walks backwards so removing index i does not shift entries still unchecked;
            // references the collector has cleared are pruned here too.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i).get();
                if (a == null || a == activity) {
                    activities.remove(i);
                }
            }
        }
        // AdCore clears its current activity only when it is this one.
        AdCore.getInstance().detachActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
