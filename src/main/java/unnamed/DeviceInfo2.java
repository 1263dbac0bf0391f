package unnamed;

import android.content.SharedPreferences;

/**
 * The device state the parameter providers read: the preferences the SDK keeps its ids in.
 */
public class DeviceInfo2 {
    public final SharedPreferences prefs;

    /**
     * Keeps the caller's instance as given; it is not copied.
     */
    public DeviceInfo2(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
