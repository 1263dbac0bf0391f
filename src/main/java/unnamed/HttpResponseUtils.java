package unnamed;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.ClientError;
import com.android.volley.Header;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;

/**
 * Steps of RequestNetwork.performRequest: the not-modified response, reading a body through the
 * byte pool, logging slow requests, and whether (and how) a failed attempt is retried.
 */
final class HttpResponseUtils {

    // Requests slower than this are logged even when Volley's debug log is off.
    private static final int SLOW_REQUEST_THRESHOLD_MS = 3000;

    private HttpResponseUtils() {
    }

    /** Logs the request's lifetime when it was slow or debug logging is on. */
    static void logRequestLifetime(long requestLifetime, Request<?> request, @Nullable byte[] responseContents, int statusCode) {
        // With the debug log off, only requests over 3000 ms are logged: a 3500 ms request is
        // logged, one of exactly 3000 ms is not.
        if (VolleyLog.DEBUG || requestLifetime > SLOW_REQUEST_THRESHOLD_MS) {
            VolleyLog.d("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                    request, requestLifetime,
                    responseContents != null ? responseContents.length : "null",
                    statusCode, request.getRetryPolicy().getCurrentRetryCount());
        }
    }

    /**
     * A 304 answer: the cached body with the cached headers merged under the new ones; an empty
     * body when the request has no cache entry.
     */
    static NetworkResponse getNotModifiedResponse(Request<?> request, long requestDuration, List<Header> responseHeaders) {
        Cache.Entry entry = request.getCacheEntry();
        // Without a cache entry there is nothing to reuse, so the 304 comes back with a null body
        // and only the new headers.
        if (entry == null) {
            return new NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, null, true, requestDuration, responseHeaders);
        }
        List<Header> combinedHeaders = HttpHeaderParser.mergeHeaders(responseHeaders, entry);
        // The cached body replaces the empty 304 body, and notModified is true so the caller knows
        // the data came from cache.
        return new NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, entry.data, true, requestDuration, combinedHeaders);
    }

    /** Reads the whole stream with buffers from [pool] and closes it. */
    static byte[] readResponseBytes(InputStream in, int contentLength, ByteArrayPool pool) throws IOException {
        // A negative length is clamped to 0 as the starting size; the stream grows as bytes
        // arrive.
        PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(pool, Math.max(contentLength, 0));
        byte[] buffer = null;
        try {
            // Taken inside the try so the finally hands the buffer back to the pool whether the
            // read succeeds or fails.
            buffer = pool.getBuf(1024);
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            // A failure to close is only logged, so it never replaces the body being returned or
            // the read error being thrown.
            try {
                in.close();
            } catch (IOException e) {
                VolleyLog.v("Error occurred when closing InputStream");
            }
            pool.returnBuf(buffer);
            bytes.close();
        }
    }

    /**
     * What to retry after a failed attempt, or throws the error when the failure is not retried: a
     * timeout, a lost connection (when the request allows), 401/403, and 5xx (when the request
     * allows) are retried; other 4xx and 5xx are thrown at once; a bad URL is a programming error.
     */
    static RetryInfo getRetryInfo(Request<?> request, IOException exception, long requestStartMs,
            @Nullable HttpResponse httpResponse, @Nullable byte[] responseContents) throws VolleyError {
        // Checked before the response, so a timeout is retried even when no response arrived.
        if (exception instanceof SocketTimeoutException) {
            return new RetryInfo("socket", new TimeoutError());
        } else if (exception instanceof MalformedURLException) {
            // Not a VolleyError, because a bad URL fails the same way on every attempt and
            // retrying cannot help.
            throw new RuntimeException("Bad URL " + request.getUrl(), exception);
        }
        // With no response there is no status to judge. It is retried as a connection error only
        // when the request allows it.
        if (httpResponse == null) {
            if (request.shouldRetryConnectionErrors()) {
                return new RetryInfo("connection", new NoConnectionError());
            }
            throw new NoConnectionError(exception);
        }
        int statusCode = httpResponse.getStatusCode();
        VolleyLog.e("Unexpected response code %d for %s", statusCode, request.getUrl());
        // A status arrived but no body was read; this is retried as a network error, whatever the
        // status.
        if (responseContents == null) {
            return new RetryInfo("network", new NetworkError());
        }
        NetworkResponse networkResponse = new NetworkResponse(statusCode, responseContents, false,
                SystemClock.elapsedRealtime() - requestStartMs, httpResponse.getHeaders());
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            return new RetryInfo("auth", new AuthFailureError(networkResponse));
        }
        // Checked after 401/403, so only the other 4xx codes are thrown here, with no retry.
        if (statusCode >= 400 && statusCode <= 499) {
            throw new ClientError(networkResponse);
        }
        if (statusCode >= 500 && statusCode <= 599 && request.shouldRetryServerErrors()) {
            return new RetryInfo("server", new ServerError(networkResponse));
        }
        // Reached for a 5xx the request will not retry, and for any status outside 400..599, for
        // example 302.
        throw new ServerError(networkResponse);
    }

    /** Lets the request's retry policy take another attempt, or throws when it gives up. */
    static void attemptRetry(Request<?> request, RetryInfo retryInfo) throws VolleyError {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        // Read before retry(), which may raise the timeout, so both markers show the timeout the
        // failed attempt used.
        int oldTimeout = request.getTimeoutMs();
        try {
            // Throws the given error back when the policy has no attempts left.
            retryPolicy.retry(retryInfo.errorToRetry);
        } catch (VolleyError e) {
            // Every kind of error gets a "timeout-giveup" marker under its own prefix, for example
            // "server-timeout-giveup".
            request.addMarker(String.format(Locale.US, "%s-timeout-giveup [timeout=%s]", retryInfo.logPrefix, oldTimeout));
            throw e;
        }
        request.addMarker(String.format(Locale.US, "%s-retry [timeout=%s]", retryInfo.logPrefix, oldTimeout));
    }

    /** An attempt to retry: the marker prefix and the error handed to the retry policy. */
    static final class RetryInfo {
        final String logPrefix;
        final VolleyError errorToRetry;

        RetryInfo(String logPrefix, VolleyError errorToRetry) {
            this.logPrefix = logPrefix;
            this.errorToRetry = errorToRetry;
        }
    }
}
