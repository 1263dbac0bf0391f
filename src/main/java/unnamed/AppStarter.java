package unnamed;

import android.app.Application;
import android.os.SystemClock;

/**
 * Marks the start of the SDK in this process: when it began, for the start-up time statistics.
 */
public class AppStarter {
    private static volatile long startElapsed;

    public static synchronized void start(Application application) {
        // Only the first call records the time, so a repeated start never resets it.
        if (startElapsed == 0) {
            startElapsed = SystemClock.elapsedRealtime();
        }
    }

    /** Ms since the SDK started; 0 before it did. */
    public static long getElapsedSinceStart() {
        return startElapsed == 0 ? 0 : SystemClock.elapsedRealtime() - startElapsed;
    }
}
