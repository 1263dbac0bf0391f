/*
 * Volley network layer that sends a request through an HTTP stack and retries until it gets a
 * usable response. performRequest adds cache validation headers from the request's cache entry,
 * executes the request and turns a 304 into a not-modified response. Otherwise it reads the body
 * through the shared byte pool and treats any status outside 200-299 as an IOException, which goes
 * to HttpResponseUtils.attemptRetry before the loop repeats. The constructors accept either a
 * legacy HttpStack, wrapped in an adapter, or a BaseHttpStack that fills both fields.
 */
package unnamed;

import android.os.SystemClock;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RequestNetwork implements NetworkFetcher {

    /**
     * Size in bytes of the pool created when the caller supplies none.
     */
    private static final int DEFAULT_POOL_SIZE = 4096;

    @Deprecated
    protected final HttpStack legacyStack;

    private final BaseHttpStack stack;
    protected final ByteArrayPool byteArrayPool;

    @Deprecated
    public RequestNetwork(HttpStack httpStack) {
        this(httpStack, new ByteArrayPool(DEFAULT_POOL_SIZE));
    }

    @Deprecated
    public RequestNetwork(HttpStack httpStack, ByteArrayPool pool) {
        legacyStack = httpStack;
        stack = new HttpStackAdapter(httpStack);
        byteArrayPool = pool;
    }

    public RequestNetwork(BaseHttpStack httpExecutor) {
        this(httpExecutor, new ByteArrayPool(DEFAULT_POOL_SIZE));
    }

    public RequestNetwork(BaseHttpStack httpExecutor, ByteArrayPool pool) {
        stack = httpExecutor;
        // The executor also serves as the legacy stack.
        legacyStack = httpExecutor;
        byteArrayPool = pool;
    }

    /**
     * Converts Headers[] to Map&lt;String, String&gt;.
     *
     * @param headers the list of headers to convert to map.
     * @return Case-insensitive map of header names to values.
     **/
    @Deprecated
    protected static Map<String, String> toHeaderMap(Header[] headers) {
        // Keys are case-insensitive, so "Content-Type" and "content-type" share one entry; when a
        // name repeats, the later header's value overwrites the earlier one.
        Map<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < headers.length; i++) {
            result.put(headers[i].getName(), headers[i].getValue());
        }
        return result;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // elapsedRealtime is monotonic, so wall-clock changes do not skew lifetimes or retry
        // timing; the start is taken once, so every retry counts against the same start.
        long requestStart = SystemClock.elapsedRealtime();
        // The loop ends only by returning a response or by an exception escaping, such as one
        // thrown from attemptRetry.
        while (true) {
            List<Header> responseHeaders = Collections.emptyList();
            HttpResponse httpResponse = null;
            byte[] responseContents = null;
            try {
                Map<String, String> headers = HttpHeaderParser.getCacheHeaders(request.getCacheEntry());
                httpResponse = stack.executeRequest(request, headers);
                int statusCode = httpResponse.getStatusCode();
                responseHeaders = httpResponse.getHeaders();
                // Checked before the body is read, so a 304 never touches the byte pool.
                if (statusCode == 304) {
                    return HttpResponseUtils.getNotModifiedResponse(request,
                            SystemClock.elapsedRealtime() - requestStart, responseHeaders);
                }

                InputStream inputStream = httpResponse.getContent();
                if (inputStream != null) {
                    responseContents =
                            HttpResponseUtils.readResponseBytes(
                                    inputStream, httpResponse.getContentLength(), byteArrayPool);
                } else {
                    // A response with no content stream still yields a non-null, empty body.
                    responseContents = new byte[0];
                }

                long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
                HttpResponseUtils.logRequestLifetime(requestLifetime, request, responseContents, statusCode);

                // The request is logged before the throw, so the catch block still has
                // httpResponse and responseContents to build retry information from.
                if (statusCode < 200 || statusCode > 299) {
                    throw new IOException();
                }
                return new NetworkResponse(
                        statusCode,
                        responseContents,
                        /* notModified= */ false,
                        SystemClock.elapsedRealtime() - requestStart,
                        responseHeaders);
            } catch (IOException e) {
                HttpResponseUtils.attemptRetry(
                        request,
                        HttpResponseUtils.getRetryInfo(request, e, requestStart, httpResponse, responseContents));
            }
        }
    }
}
