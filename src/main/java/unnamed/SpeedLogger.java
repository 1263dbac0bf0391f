/*
 * Logs messages as errors when bit 6 of logFlags is set.
 */
package unnamed;

import android.util.Log;

public class SpeedLogger {
    public static int logFlags = 112;

    public static void log(String tag, String message) {
        // The default 112 (binary 1110000) has bit 6 set, so logging is on.
        if (((logFlags >> 6) & 1) == 1) {
            Log.e("SpeedPredictorLog", String.format("<%s>%s", tag, message));
        }
    }
}
