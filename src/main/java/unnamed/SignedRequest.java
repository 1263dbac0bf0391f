/*
 * Holds a request's url, stored in the field key, with its JSON params and a timestamp, all set
 * once by the constructor and package-private.
 */
package unnamed;

import org.json.JSONObject;

public class SignedRequest {
    String key;

    JSONObject params;

    long timestamp;

    public SignedRequest(String url, JSONObject params, long timestamp) {
        this.key = url;
        this.params = params;
        this.timestamp = timestamp;
    }
}
