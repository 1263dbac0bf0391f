/*
 * A lazily created singleton that holds the app key in memory and the consent flag in a private
 * SharedPreferences file, opened through Utils.getApp(). The consent flag survives restarts of the
 * process. The app key does not, and must be set again on each run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Keeps the user's consent to the privacy policy; the SDKs that collect device data start only after it.
 */
public class PrivacyManager {
    private static final String SP_NAME = "scene_sdk_privacy";
    private static final String KEY_AGREED = "privacy_agreed";

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile PrivacyManager instance;
    private String appKey;

    private PrivacyManager() {
    }

    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAgreed(boolean agreed) {
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so
        // isAgreed sees the new value immediately.
        prefs().edit().putBoolean(KEY_AGREED, agreed).apply();
    }

    public boolean isAgreed() {
        // False when nothing has been stored yet.
        return prefs().getBoolean(KEY_AGREED, false);
    }

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
