// Stand-in for the OAID helper's OaidManager: reads the device's OAID (advertising id) from the vendor's id
// provider. No such provider exists here, so the device is not supported, apiMap stays null and the
// registered callbacks are kept but never told an id.
package oaid.core.impl;

import android.content.Context;

import java.util.List;
import java.util.Map;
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
        this.supported = false;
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

    /** Starts reading the id from the provider; without a provider there is nothing to read. */
    public void init() {
    }
}
