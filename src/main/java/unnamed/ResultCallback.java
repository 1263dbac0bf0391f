/*
 * Callback pair: onSuccess receives a possibly null JSONObject, and onError a possibly null
 * message.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ResultCallback {
    void onSuccess(@Nullable JSONObject result);
    void onError(@Nullable String error);
}
