package unnamed;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * Returns json[key1][key2], or null when json is null or either level is missing or not an
     * object.
     */
    public static JSONObject optNestedObject(JSONObject json, String key1, String key2) {
        if (json == null) {
            return null;
        }
        JSONObject json1 = json.optJSONObject(key1);
        if (json1 == null) {
            return null;
        }
        return json1.optJSONObject(key2);
    }
}
