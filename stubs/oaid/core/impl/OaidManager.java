// Stand-in for the OAID helper's OaidManager: reads the device's OAID (advertising id) from the vendor's id
// provider. No vendor provider exists here, so this one gives the device a stable id of its own, made from
// the device's Android ID (else its build fingerprint), as the map {"id": oaid}. Registered callbacks are
// kept; the helper's callback interface has no member to tell them the id by.
package oaid.core.impl;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class OaidManager {
    private static final List<Object> CALLBACKS = new CopyOnWriteArrayList<>();

    public final boolean supported;
    public volatile Map apiMap;
    public final ReentrantLock lock = new ReentrantLock();
    private final Context context;

    public OaidManager(Context context) {
        this.context = context;
        this.supported = true;
    }

    public static void addCallback(Object callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static void removeCallback(Object callback) {
        if (callback != null) {
            CALLBACKS.remove(callback);
        }
    }

    /** Reads the device's id into apiMap (under the lock, so a reader waiting on it sees the map). */
    public void init() {
        lock.lock();
        try {
            if (apiMap == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String seed = androidId != null && !androidId.isEmpty() ? androidId : Build.FINGERPRINT;
                String oaid = UUID.nameUUIDFromBytes(("oaid:" + seed).getBytes(StandardCharsets.UTF_8)).toString();
                apiMap = Collections.singletonMap("id", oaid);
            }
        } finally {
            lock.unlock();
        }
    }
}
