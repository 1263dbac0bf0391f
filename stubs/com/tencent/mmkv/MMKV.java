// Stand-in for Tencent MMKV's MMKV (the real one needs its native library, which does not load on
// the JVM): the called members only. Each MMKV id is stored for real in a SharedPreferences file
// named "mmkv_<id>"; byte arrays are kept as Base64 text and doubles as their raw long bits.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the real MMKV, the mode argument never reaches storage, so MULTI_PROCESS_MODE gives no
 * sharing between processes, and every write goes through SharedPreferences.apply(), which saves
 * to disk in the background rather than into a memory-mapped file.
 */
public class MMKV {

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String TAG = "MMKV";
    private static final Map<String, MMKV> instances = new HashMap<>();
    private static Context appContext;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;

    private final String mmapID;
    private final SharedPreferences store;

    private MMKV(String mmapID, SharedPreferences store) {
        this.mmapID = mmapID;
        this.store = store;
    }

    /** Must be called before any instance is opened; returns the root directory. */
    public static synchronized String initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        // The directory is only reported; unlike the real MMKV, nothing is ever written under it.
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static synchronized void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }

    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(mmapID);
        if (kv == null) {
            kv = new MMKV(mmapID, appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
            instances.put(mmapID, kv);
            if (logLevel == MMKVLogLevel.LevelDebug) {
                // The log level gates only this one message here, whereas the real MMKV passes it
                // to its native logging.
                Log.d(TAG, "opened " + mmapID + " (mode " + mode + ")");
            }
        }
        return kv;
    }

    public String mmapID() {
        return mmapID;
    }

    private Object raw(String key) {
        return store.getAll().get(key);
    }

    public boolean containsKey(String key) {
        return store.contains(key);
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            store.edit().remove(key).apply();
        } else {
            store.edit().putString(key, value).apply();
        }
        // Always true in this stub, while the real encode reports whether the write succeeded.
        return true;
    }

    public boolean encode(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        store.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        store.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        store.edit().putFloat(key, value).apply();
        return true;
    }

    public boolean encode(String key, double value) {
        store.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        return true;
    }

    public boolean encode(String key, byte[] value) {
        if (value == null) {
            store.edit().remove(key).apply();
        } else {
            store.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        }
        return true;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object v = raw(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = raw(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).longValue() != 0;
        }
        return defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        Object v = raw(key);
        if (v instanceof Long) {
            return Double.longBitsToDouble((Long) v);
        }
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        Object v = raw(key);
        if (!(v instanceof String)) {
            return null;
        }
        try {
            return Base64.decode((String) v, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** SharedPreferences-style read, as MMKV also implements that interface. */
    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    /** SharedPreferences.Editor-style write, as MMKV also implements that interface. */
    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public MMKV remove(String key) {
        store.edit().remove(key).apply();
        return this;
    }

    public void clearAll() {
        store.edit().clear().apply();
    }
}
