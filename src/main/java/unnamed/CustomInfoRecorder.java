package unnamed;

import org.json.JSONObject;

import com.telmeno.core.sensorsdata.SensorsDataManager;

/**
 * Custom info the app hands to the SDK (a key with version, package and extra): recorded as user
 * properties of the SDK's statistics.
 */
public class CustomInfoRecorder {
    public static void record(String key, String version, String packageName, String extra) {
        JSONObject info = new JSONObject();
        // Any failure drops the info without a log.
        try {
            info.put("version", version);
            info.put("packageName", packageName);
            info.put("extra", extra);
            JSONObject props = new JSONObject();
            // info goes in as one JSON string under key, not as a nested object.
            props.put(key, info.toString());
            SensorsDataManager.getInstance().profileSet(props);
        } catch (Exception ignored) {
        }
    }
}
