/*
 * Records one page view in the SDK's StatisticsManager each time any activity resumes; the other
 * lifecycle callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.statistics.StatisticsManager;

/**
 * Records each activity the user sees as a page of the SDK's statistics.
 */
public class StatsActivityCallback implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Resuming again, for example after coming back from another screen, records the same page
        // again, and same-named classes in different packages count as one page.
        StatisticsManager.getInstance(activity.getApplicationContext()).recordPage(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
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

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
