/*
 * Events go straight to SensorsDataManager.track. User properties are posted to the service's
 * common upload endpoint with one retry and caller-supplied success and error listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.telmeno.core.sensorsdata.SensorsDataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShenceUploadNetController extends BaseProtocolService {
    private final String logTag = "UploadShenceNetController";
    protected ShenceUploadNetController(Context context) {
        super(context);
    }
    public void reportEvent(String eventName, final JSONObject properties){
        SensorsDataManager.getInstance().track(eventName, properties);
    }
    protected  void uploadUserProperty(JSONObject shenceProperty, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        String url = buildUrl("/api/common/uploadShenceUserProperty");
        try {
            JSONObject queryJson = new JSONObject();
            // The properties are nested under "params", so {"a":1} is sent as {"params":{"a":1}}.
            queryJson.put("params", shenceProperty);
            newRequest().setUrl(url).setRequestData(queryJson).setSuccessListener(listener).setErrorListener(errorListener).setRetryCount(1).build().send();

        }catch (JSONException e){
            // A JSON error is logged and the request is never sent, so neither listener fires.
            AdLog.e(logTag, e);
            e.printStackTrace();
        }
    }


    @Override
    protected String getServiceName() {
        return "scenead_shence_service";
    }

}
