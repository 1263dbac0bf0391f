/*
 * Adapts a legacy HttpStack to BaseHttpStack. executeRequest runs the request through the wrapped
 * stack, copies the Apache status code and every header, in order, into Volley Header objects, and
 * returns either a bodiless response when there is no entity, or the entity's content stream with
 * its length.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HttpStack;

import org.apache.http.HttpEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs requests through a legacy HttpStack and turns its Apache response into Volley's
 * HttpResponse.
 */
@SuppressWarnings("deprecation")
class HttpStackAdapter extends BaseHttpStack {

    private final HttpStack httpStack;

    HttpStackAdapter(HttpStack httpStack) {
        this.httpStack = httpStack;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        org.apache.http.HttpResponse apacheResponse = httpStack.performRequest(request, additionalHeaders);
        int statusCode = apacheResponse.getStatusLine().getStatusCode();
        org.apache.http.Header[] apacheHeaders = apacheResponse.getAllHeaders();
        List<Header> headers = new ArrayList<>(apacheHeaders.length);
        for (org.apache.http.Header header : apacheHeaders) {
            headers.add(new Header(header.getName(), header.getValue()));
        }
        HttpEntity entity = apacheResponse.getEntity();
        if (entity == null) {
            return new HttpResponse(statusCode, headers);
        }
        long contentLength = entity.getContentLength();
        // Casting to int and comparing back catches a length outside int range, which HttpResponse
        // cannot carry. A negative length, which HttpEntity reports when the length is unknown,
        // survives the cast unchanged and passes through.
        if ((int) contentLength != contentLength) {
            throw new IOException("Response too large: " + contentLength);
        }
        return new HttpResponse(statusCode, headers, (int) contentLength, entity.getContent());
    }
}
