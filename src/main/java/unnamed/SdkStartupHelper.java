/*
 * Stores the time of the first SDK start, in milliseconds, in a private preferences file on the
 * first init and returns it later; getFirstStartTime gives 0 before init runs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when the SDK first started on this device (kept across starts).
 */
public class SdkStartupHelper {
    private static final String PREFS = "scenesdk_startup";
    private static final String KEY_FIRST_START = "FIRST_START_TIME";
    private static SharedPreferences sp;

    public static synchronized void init(Application application) {
        sp = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing or non-positive value counts as never started, so later inits keep the first
        // time.
        if (sp.getLong(KEY_FIRST_START, 0L) <= 0L) {
            sp.edit().putLong(KEY_FIRST_START, System.currentTimeMillis()).apply();
        }
    }

    public static synchronized long getFirstStartTime() {
        return sp == null ? 0L : sp.getLong(KEY_FIRST_START, 0L);
    }
}
