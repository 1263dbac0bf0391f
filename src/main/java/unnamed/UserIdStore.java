/*
 * Stores one user id string in a private SharedPreferences file through a lazily made process-wide
 * instance; the context of the first getInstance call is the one kept, and later calls reuse that
 * instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's user id for the SDK across starts.
 */
public class UserIdStore {
    private static final String PREFS = "scenesdk_user";
    private static final String KEY_USER_ID = "USER_ID";
    private static volatile UserIdStore instance;
    private final SharedPreferences sp;

    private UserIdStore(Context context) {
        sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserIdStore getInstance(Context context) {
        if (instance == null) {
            synchronized (UserIdStore.class) {
                if (instance == null) {
                    // The application context is kept when there is one, so the instance does not
                    // hold on to an activity.
                    instance = new UserIdStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public void saveUserId(String userId) {
        sp.edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getUserId() {
        // Returns an empty string until saveUserId has run.
        return sp.getString(KEY_USER_ID, "");
    }
}
