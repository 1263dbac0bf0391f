package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Small values the SDK keeps across starts: the IMEI (when the app asked for it), the ad user id, and the
 * expiry time of named caches.
 */
public class CacheStore {
    private static final String PREFS = "scenesdk_cache_store";
    private static final CacheStore INSTANCE = new CacheStore();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up through the application on every call, so no Context needs to be kept.
     */
    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Reads the device's IMEI when the app holds READ_PHONE_STATE; it is kept and added to the device ids.
     * Without the permission (or on Android 10 and later, where apps cannot read it) nothing is stored.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public void loadImei(Context context) {
        try {
            if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                    != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return;
            }
            android.telephony.TelephonyManager tm =
                    (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            // An absent or empty IMEI leaves any earlier stored value in place.
            if (imei != null && !imei.isEmpty()) {
                sp().edit().putString("imei", imei).apply();
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the caller always carries on.
            AdLog.w("xmscenesdk_CacheStore", "读取 IMEI 失败: " + e.getMessage());
        }
    }

    public String getImei() {
        // Empty string when no IMEI was ever stored.
        return sp().getString("imei", "");
    }

    public void saveAdUid(String adUid) {
        sp().edit().putString("ad_uid", adUid).apply();
    }

    public String getAdUid() {
        return sp().getString("ad_uid", "");
    }

    public void setExpireTime(String name, long expireTime) {
        // Each cache gets its own key, e.g. name "ad" is stored under "expire_ad".
        sp().edit().putLong("expire_" + name, expireTime).apply();
    }

    /** When the named cache expires (ms); 0 when unknown. */
    public long getExpireTime(String name) {
        return sp().getLong("expire_" + name, 0L);
    }
}
