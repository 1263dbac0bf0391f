/*
 * Callback taking a key name and JSON body, returning a boolean.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonResultHandler {
    boolean onResult(String keyName, JSONObject body);
}
