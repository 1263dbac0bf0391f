/*
 * start registers one ComponentCallbacks2 on the Application, and the started flag makes later
 * calls add nothing; from then on, a trim level at or above TRIM_MEMORY_UI_HIDDEN flushes
 * StatisticsManager.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.telmeno.core.statistics.StatisticsManager;

/**
 * Sends the SDK's gathered statistics when the app's UI goes to the background.
 */
public class AppMonitor {
    private static boolean started;

    public static synchronized void start(final Application application) {
        if (started) {
            return;
        }
        started = true;
        application.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // Higher levels such as background or complete also pass, so one trip to the
                // background can flush more than once.
                if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    StatisticsManager.getInstance(application).flush();
                }
            }

            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
            }
        });
    }
}
