package unnamed;

import org.json.JSONObject;

/**
 * A block of request parameters that writes itself to JSON and reads itself back.
 */
public abstract class BaseParams {
    public abstract JSONObject toJson();

    /**
     * Fills this object from data, as the counterpart of toJson.
     */
    public abstract void readFrom(JSONObject data);
}
