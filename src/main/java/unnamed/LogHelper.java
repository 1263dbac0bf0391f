package unnamed;

import android.util.Log;

/**
 * Debug log under the tag of the class that writes it.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static void log(Object caller, String message) {
        // Anonymous classes have an empty simple name, so they and a null caller both fall back to
        // "LogHelper".
        String tag = caller == null ? "LogHelper" : caller.getClass().getSimpleName();
        Log.d(tag.isEmpty() ? "LogHelper" : tag, message);
    }
}
