/*
 * Three request builders share one Volley queue per context and the SDK base url, and differ in
 * path and answer format. The two protobuf calls use ProtoRequest, a GET that adds the header and
 * hands the raw body to a parser, while the JSON call is a POST with an empty JSON body.
 */
package unnamed;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.telmeno.core.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.telmeno.core.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Requests the ad auto-strategy config from the SDK server over Volley: as a protobuf answer,
 * as a protobuf strategy-file answer (V2 strategies point at download urls), or as JSON. Each
 * request carries the common "phead" header.
 */
public class StrategyRequester {
    private static final String PATH_STRATEGY = "api/ad/autoStrategy";
    private static final String PATH_STRATEGY_FILE = "api/ad/autoStrategy/file";
    private static final String PATH_STRATEGY_JSON = "api/ad/autoStrategy/json";

    private final Context context;

    public StrategyRequester(Context context) {
        this.context = context;
    }

    private String header() {
        // Built anew for each request, so every request carries the header values current at that
        // moment.
        return ApiUrlHelper.buildHeaderParams(context).toString();
    }

    public void requestStrategy(Response.Listener<AdAutoStrategyProto.AdAutoStrategyResponse> listener,
                                Response.ErrorListener errorListener) {
        // The generated message's parseFrom takes the body bytes, which is the shape Parser
        // expects.
        VolleyQueues.get(context).add(new ProtoRequest<>(ApiUrlHelper.getSdkBaseUrl() + PATH_STRATEGY, header(),
                AdAutoStrategyProto.AdAutoStrategyResponse::parseFrom, listener, errorListener));
    }

    public void requestStrategyFile(Response.Listener<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> listener,
                                    Response.ErrorListener errorListener) {
        VolleyQueues.get(context).add(new ProtoRequest<>(ApiUrlHelper.getSdkBaseUrl() + PATH_STRATEGY_FILE, header(),
                AdAutoStrategyFileProto.AdAutoStrategyFileResponse::parseFrom, listener, errorListener));
    }

    /** The listener gets the answer's "data" object. */
    public void requestStrategyJson(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        VolleyQueues.get(context).add(new HeaderJsonRequest(Request.Method.POST,
                ApiUrlHelper.getSdkBaseUrl() + PATH_STRATEGY_JSON, new JSONObject(), header(),
                listener, errorListener, 0));
    }

    /**
     * Lets one request class serve both protobuf answer types.
     */
    interface Parser<T> {
        T parse(byte[] data) throws Exception;
    }

    /** A GET whose body is parsed as a protobuf message. */
    private static final class ProtoRequest<T> extends Request<T> {
        private final String headerStr;
        private final Parser<T> parser;
        private final Response.Listener<T> listener;

        ProtoRequest(String url, String headerStr, Parser<T> parser, Response.Listener<T> listener,
                     Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.headerStr = headerStr;
            this.parser = parser;
            this.listener = listener;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // The base headers are copied into a fresh HashMap so the two entries can be added
            // whatever kind of map the superclass returns.
            Map<String, String> headers = new HashMap<>(super.getHeaders());
            headers.put("phead", headerStr);
            headers.put("Accept", "application/x-protobuf");
            return headers;
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // The cache entry is built from the response headers, so Volley's caching follows
                // what the server sent.
                return Response.success(parser.parse(response.data), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Any parse failure, including a malformed protobuf body, becomes a ParseError,
                // which Volley hands to the error listener instead of the success listener.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            // With a null listener a successful answer simply goes undelivered.
            if (listener != null) {
                listener.onResponse(response);
            }
        }
    }
}
