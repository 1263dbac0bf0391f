package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A JSON request that carries the SDK's signed common header (a JSON string) in the "phead" HTTP
 * header. Request type 0 hands the answer's "data" object to the listener (an answer without one
 * is an error); any other type hands on the whole answer.
 */
public class HeaderJsonRequest extends JsonRequest<JSONObject> {
    private final String headerStr;
    private final int requestType;

    public HeaderJsonRequest(int method, String url, JSONObject body, String headerStr,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                             int requestType) {
        // A null body sends no request body.
        super(method, url, body != null ? body.toString() : null, listener, errorListener);
        this.headerStr = headerStr;
        this.requestType = requestType;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copied into a new map, since the base class can return an unmodifiable one.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        // Without a header string, no phead header is sent.
        if (headerStr != null) {
            headers.put("phead", headerStr);
        }
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from Content-Type, falling back to UTF-8 when none is given.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, StandardCharsets.UTF_8.name()));
            JSONObject json = new JSONObject(text);
            if (requestType == 0) {
                // Type 0 unwraps the envelope; a missing data object becomes an error, not an
                // empty success.
                JSONObject data = ApiUrlHelper.extractData(json);
                if (data == null) {
                    return Response.error(new VolleyError("网络异常"));
                }
                json = data;
            }
            // The answer's cache headers decide how Volley caches it.
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            // Bad JSON or an unknown charset reaches the error listener as a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
