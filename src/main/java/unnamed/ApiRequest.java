/*
 * Builds a Volley JsonObjectRequest from the values a Builder collects and adds it to the queue
 * that VolleyQueues returns. For any method but GET, the body first goes through
 * ApiUrlHelper.addPhead, while a GET sends no body. Each answer passes through
 * ApiUrlHelper.extractData, and a null result turns a transport success into an error callback.
 * Both listeners are optional; with one missing, its outcome is silently dropped.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A JSON request to one of the SDK's services, sent through the SDK's shared Volley queue (VolleyQueues). The body goes
 * out as {"data": {..., "phead": {...}}}; the listener gets the answer's "data" object, and an answer
 * without one goes to the error listener.
 */
public class ApiRequest {
    private final Context context;
    private final String url;
    private final JSONObject body;
    private final Response.Listener<JSONObject> listener;
    private final Response.ErrorListener errorListener;
    private final int method;

    private ApiRequest(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        // A missing body becomes an empty object, so addPhead always has one to work on.
        this.body = builder.body != null ? builder.body : new JSONObject();
        this.listener = builder.listener;
        this.errorListener = builder.errorListener;
        this.method = builder.method;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void enqueue() {
        // For GET the body, even one set through the builder, is not sent.
        JSONObject requestBody = method == Request.Method.GET ? null : ApiUrlHelper.addPhead(body, context);
        JsonObjectRequest request = new JsonObjectRequest(method, url, requestBody, response -> {
            JSONObject data = ApiUrlHelper.extractData(response);
            if (data != null) {
                if (listener != null) {
                    listener.onResponse(data);
                }
            } else if (errorListener != null) {
                // The error listener gets a plain VolleyError with a fixed message, not the answer
                // that lacked data.
                errorListener.onErrorResponse(new VolleyError("网络异常"));
            }
        }, error -> {
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        });
        // This returns at once; the listeners run later on Volley's delivery thread, which by
        // default is the main thread.
        VolleyQueues.get(context).add(request);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private JSONObject body;
        private Response.Listener<JSONObject> listener;
        private Response.ErrorListener errorListener;
        /**
         * POST unless method() is called.
         */
        private int method = Request.Method.POST;

        Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder body(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder listener(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public Builder errorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /** A Volley Request.Method value; 1 is POST. */
        public Builder method(int method) {
            this.method = method;
            return this;
        }

        /**
         * Each build makes a new request from the builder's current values, so one builder can
         * produce several.
         */
        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }
}
