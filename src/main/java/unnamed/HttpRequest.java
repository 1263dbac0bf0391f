/*
 * Builds a one-off GET of a URL with a Builder and sends it through the queue that VolleyQueues
 * returns for the context. The answer's text or the error goes to whichever listener was set.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A plain GET of a URL on the SDK's shared queue; the listener gets the answer's text.
 */
public class HttpRequest {
    private final Context context;
    private final String url;
    private final Response.Listener<String> successListener;
    private final Response.ErrorListener errorListener;

    private HttpRequest(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Each call builds and queues a new request, so calling this twice sends the URL twice. A
     * listener that was never set is simply skipped.
     */
    public void request() {
        // A StringRequest made without a method argument issues a GET.
        StringRequest request = new StringRequest(url, response -> {
            if (successListener != null) {
                successListener.onResponse(response);
            }
        }, error -> {
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        });
        VolleyQueues.get(context).add(request);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private Response.Listener<String> successListener;
        private Response.ErrorListener errorListener;

        /**
         * This constructor is package-private, so callers get builders from HttpRequest.builder.
         */
        Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder success(Response.Listener<String> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder fail(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public HttpRequest build() {
            // Only the URL is required. A builder with no url fails here rather than later, when
            // the request is queued.
            if (url == null) {
                throw new IllegalArgumentException("url is null");
            }
            return new HttpRequest(this);
        }
    }
}
