package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts one device parameter into the JSON parameter object of a request.
 */
public abstract class JsonParamProvider {
    /** Whether the request needs this parameter. */
    public final boolean required;
    /** Whether reading the parameter needs a runtime permission. */
    public final boolean needsPermission;

    /**
     * Both flags are final, so what a provider needs never changes after it is made.
     */
    protected JsonParamProvider(boolean required, boolean needsPermission) {
        // A provider can be required and still need a permission; the two flags are independent.
        this.required = required;
        this.needsPermission = needsPermission;
    }

    /**
     * Puts the parameter; returns whether it was there to put.
     */
    public abstract boolean putCdid(JSONObject jsonObject) throws JSONException, SecurityException;
}
