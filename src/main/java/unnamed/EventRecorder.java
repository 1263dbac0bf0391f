/*
 * Interface that takes named events with JSON parameters through record, plus a flush call.
 */
package unnamed;

import org.json.JSONObject;

public interface EventRecorder {

    void record(String eventName, JSONObject params);

    void flush();
}
