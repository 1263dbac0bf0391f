/*
 * Null-tolerant helpers for org.json's JSONObject. Each getter returns the caller's default when
 * the object is null, when the key is null or empty according to StringUtils3.isNullOrEmpty, or
 * when the key is absent. Otherwise it delegates to the matching opt method, which also returns
 * the default when the stored value cannot be coerced.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils2 {

    
public static long getLong(JSONObject jsonObject, String key, long defaultValue) {
        long value = defaultValue;
        if (null != jsonObject && !StringUtils3.isNullOrEmpty(key) && jsonObject.has(key)) {
            // optLong also coerces numeric strings: "42" gives 42, while "abc" gives defaultValue.
            value = jsonObject.optLong(key, defaultValue);
        }
        return value;
    }

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        
boolean value = defaultValue;
        if (null != jsonObject && !StringUtils3.isNullOrEmpty(key) && jsonObject.has(key)) {
            // optBoolean also accepts the strings "true" and "false".
            value = jsonObject.optBoolean(key, defaultValue);
        }
        return value;
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        

        int value = defaultValue;
        if (null != jsonObject && !StringUtils3.isNullOrEmpty(key) && jsonObject.has(key)) {
            // optInt truncates a fractional number, so a stored 3.9 gives 3.
            value = jsonObject.optInt(key, defaultValue);
        }

        return value;
    }

    public static void putValue(JSONObject jsonObject, String key, Object value) {
        
if (null != jsonObject && !StringUtils3.isNullOrEmpty(key)) {
            try {
                // A JSONException from put is printed and swallowed, so the caller gets no sign
                // that the value was not stored.
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        
String value = defaultValue;
        if (null != jsonObject && !StringUtils3.isNullOrEmpty(key) && jsonObject.has(key)) {
            // optString turns a non-string value into text, so a stored number 5 gives "5".
            value = jsonObject.optString(key, defaultValue);
        }
        return value;
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private JsonUtils2() {

    }

}
