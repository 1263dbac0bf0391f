/*
 * Wraps a crash report's JSONObject and pins its crash time at construction, so the JSON and
 * getTime always agree.
 */
package unnamed;

import com.apm.insight.entity.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One crash report as JSON: the crash's own fields and the common header.
 */
public class CrashRecord {
    private final JSONObject json;
    private final long time;

    public CrashRecord(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        // A report without crash_time gets the current time. The value is written back so the
        // stored JSON holds the same time that names its file.
        this.time = this.json.optLong("crash_time", System.currentTimeMillis());
        put("crash_time", time);
    }

    public long getTime() {
        return time;
    }

    public void setHeader(Header header) {
        // With a null header, org.json's put removes the header key instead of storing null.
        put("header", header == null ? null : header.getJson());
    }

    public void put(String key, Object value) {
        // A JSONException, for example from a NaN double, is swallowed, and the value is simply
        // not stored.
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public JSONObject getJson() {
        return json;
    }
}
