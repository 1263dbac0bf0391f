package unnamed;

import android.app.Application;

/**
 * Logs an uncaught crash under the SDK's tag before the previous handler (the system's) takes it.
 */
public class CrashReporter {
    private static boolean installed;

    public static synchronized void init(Application application) {
        // Later calls do nothing, so the handler never wraps itself.
        if (installed) {
            return;
        }
        installed = true;
        // Kept so the crash still reaches the prior handler after the log line; with none set,
        // only the log happens.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            AdLog.e("xmscenesdk_CRASH", error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
