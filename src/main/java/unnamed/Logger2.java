package unnamed;

import android.util.Log;

/**
 * Error log of the string and system-property helpers, written to logcat.
 */
final class Logger2 {
    private Logger2() {
    }

    static void error(String tag, String message) {
        // A null message prints as "null" instead of reaching Log.e as null.
        Log.e(tag, String.valueOf(message));
    }

    static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
