/*
 * Holds one rule record: an id, a priority, four JSON objects and a timestamp. The constructor
 * sets every field once and stores the references as given, without copying or checking them.
 */
package unnamed;

import org.json.JSONObject;

public class ConfigData {

    String ruleId;
    int priority;
    JSONObject payload;
    public JSONObject extras ;
    public JSONObject settings;
    JSONObject config;
    long timestamp;

    public ConfigData(String ruleId, int priority, JSONObject payload,JSONObject extras,JSONObject settings, JSONObject config, long timestamp) {
        this.ruleId = ruleId;
        this.priority = priority;
        this.payload = payload;
        this.extras = extras;
        this.settings = settings;
        this.config = config;
        this.timestamp = timestamp;
    }

}
