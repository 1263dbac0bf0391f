/*
 * Sends the SMS service's two requests as JSON bodies: requestSmsCode with the phone, and
 * verifySms with the phone and code. Both go through send, which builds an ApiRequest for the path
 * and enqueues it. The results arrive on the Volley listener and error listener given by the
 * caller.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests of the SDK's SMS service: send a verification code to a phone, and check a code.
 */
public class SmsRequestClient extends BaseProtocolService {
    private static final String SEND_PATH = "/api/sms/sendCode";
    private static final String VERIFY_PATH = "/api/sms/verifyCode";

    public SmsRequestClient(Context context) {
        super(context);
    }

    public void requestSmsCode(String phone, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(SEND_PATH, body, listener, errorListener);
    }

    public void verifySms(String phone, String code, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone);
            body.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(VERIFY_PATH, body, listener, errorListener);
    }

    private void send(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The URL comes from buildUrl in BaseProtocolService, and the caller's listeners are
        // handed to the request unchanged.
        ApiRequest.builder(context)
                .url(buildUrl(path))
                .body(body)
                .listener(listener)
                .errorListener(errorListener)
                .method(1)
                .build()
                .enqueue();
    }

    /**
     * Overrides BaseProtocolService's hook for the name of the service this client talks to.
     */
    @Override
    protected String getServiceName() {
        return "scenead_sms_service";
    }
}
