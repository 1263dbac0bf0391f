/*
 * Reads device identifiers through OaidManager and its saved preferences. getOaidMap gets a
 * manager from the replaceable MANAGER_FACTORY and returns null if the manager reports no support.
 * Otherwise it initializes the manager and, if the identifier map is still empty, waits up to 100
 * ms on the manager's lock before returning whatever map is present. The callback methods pass
 * straight through to OaidManager's static registry.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import oaid.core.impl.OaidManager;

public final class DeviceIdHelper {
    public static final String TAG = DeviceIdHelper.class.getSimpleName() + "#";

    /**
     * Public and non-final, so callers can swap in another factory; create expects args[0] to be a
     * Context.
     */
    public static ObjectFactory<OaidManager> MANAGER_FACTORY = new ObjectFactory<OaidManager>() {
        @Override
        public OaidManager create(Object[] args) {
            return new OaidManager((Context) args[0]);
        }
    };

    public static void addCallback(OaidCallback callback) {
        OaidManager.addCallback(callback);
    }

    @AnyThread
    public static void removeCallback(@Nullable OaidCallback callback) {
        OaidManager.removeCallback(callback);
    }

    @WorkerThread
    public static String readOaidFromPrefs(SharedPreferences sp) {
        long start = SystemClock.elapsedRealtime();
        String id = OaidPrefsReader.INSTANCE.read(sp);
        long elapsed = SystemClock.elapsedRealtime() - start;
        return id;
    }

    @AnyThread
    @Nullable
    public static String getIdFromJson(@Nullable JSONObject json) {
        // Returns null both for a null object and when the "id" key is absent, because null is the
        // fallback given to optString.
        return json != null ? json.optString("id", null) : null;
    }

    @Nullable
    @WorkerThread
    public static Map getOaidMap(@NonNull Context context) {
        long start = SystemClock.elapsedRealtime();
        OaidManager manager = MANAGER_FACTORY.get(new Object[]{context});
        // An unsupported manager returns null without init being called.
        if (!manager.supported) {
            return null;
        } else {
            manager.init();
            if (manager.apiMap == null) {
                start = SystemClock.elapsedRealtime();
                boolean lockSucceeded = false;
                try {
                    // wait briefly for the provider to fill the map
                    lockSucceeded = manager.lock.tryLock(100L, TimeUnit.MILLISECONDS);
                    long waited = SystemClock.elapsedRealtime() - start;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    if (lockSucceeded) {
                        manager.lock.unlock();
                    }
                }
            }

            OaidLogger.log("Oaid#getOaid return apiMap=").append(manager.apiMap);
            // The result can still be null if the map was not filled during the wait.
            Map apiMap = manager.apiMap;
            long elapsed = SystemClock.elapsedRealtime() - start;
            return apiMap;
        }
    }
}
