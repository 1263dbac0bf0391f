package unnamed;

import android.app.Application;

import com.telmeno.core.statistics.StatisticsManager;

/**
 * Last step of the SDK's init: logs the start-up time and counts it in the SDK's statistics.
 */
public class SdkLauncher {
    public void start(Application application) {
        // Milliseconds since AppStarter's start mark; the same value is logged and reported.
        long cost = AppStarter.getElapsedSinceStart();
        AdLog.i("xmscenesdk_INIT", "SDK 初始化完成, 耗时 " + cost + "ms");
        StatisticsManager.getInstance(application).report("sdk_init_cost", cost);
    }
}
