package unnamed;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the OAID kept in the preferences: a JSON object under "oaid" whose "id" is the OAID.
 */
public final class OaidPrefsReader {
    public static final OaidPrefsReader INSTANCE = new OaidPrefsReader();
    public static final String KEY = "oaid";

    private OaidPrefsReader() {
    }

    public String read(SharedPreferences sp) {
        // A missing store, a missing key and empty text all give null.
        if (sp == null) {
            return null;
        }
        String stored = sp.getString(KEY, null);
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        try {
            return DeviceIdHelper.getIdFromJson(new JSONObject(stored));
        } catch (JSONException e) {
            return null;
        }
    }
}
