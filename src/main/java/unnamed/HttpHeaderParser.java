/*
 * Converts between header lists and case-insensitive maps, parses HTTP dates and charsets, and
 * turns a network response's headers into a Volley cache entry with soft and hard expiry times.
 * parseCacheHeaders reads Date, Cache-Control, Expires, Last-Modified and ETag, parsing the dates
 * through parseDateAsEpoch. getCacheHeaders goes the other way, formatting a stored entry's ETag
 * and Last-Modified into conditional request headers via formatDate. mergeHeaders combines fresh
 * network headers with those kept in a cache entry. All methods are static and share no state,
 * since each date operation builds its own formatter.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

public class HttpHeaderParser {

    /**
     * Public so other library-group code uses the same key that parseCharset looks up.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    /**
     * Returned by parseCharsetDefault when Content-Type names no charset.
     */
    private static final String DEFAULT_CHARSET = "ISO-8859-1";
    /**
     * Writes a literal GMT suffix when formatting; parsing uses the zone-aware pattern below
     * instead.
     */
    private static final String HTTP_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
    private static final String RFC1123_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";

    static Map<String, String> toHeaderMap(List<Header> headerList) {
        // Case-insensitive ordering makes content-type and Content-Type one key; for repeated
        // names the later header's value replaces the earlier one.
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headerList) {
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }

    static List<Header> toHeaderList(Map<String, String> headers) {
        // Presized to the map size, with one Header per entry in the map's iteration order.
        List<Header> result = new ArrayList<>(headers.size());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            result.add(new Header(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    /**
     * Each call builds a new formatter because SimpleDateFormat keeps mutable parse state.
     * Locale.US keeps English day and month names regardless of device locale, and the GMT zone
     * anchors both parsing and formatting.
     */
    private static SimpleDateFormat newDateFormat(String pattern) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        return fmt;
    }

    /**
     * Returns 0 for any unparseable value instead of throwing; the values 0 and -1 are logged at
     * debug level, anything else as an error with the exception.
     */
    public static long parseDateAsEpoch(String dateStr) {
        try {
            return newDateFormat(RFC1123_DATE_FORMAT).parse(dateStr).getTime();
        } catch (ParseException e) {
            if ("0".equals(dateStr) || "-1".equals(dateStr)) {
                VolleyLog.d("Unable to parse dateStr: %s, falling back to 0",
                        dateStr);
            } else {
                VolleyLog.e(e, "Unable to parse dateStr: %s, falling back to 0",
                        dateStr);
            }
            return 0;
        }
    }


    /**
     * Builds conditional request headers: If-None-Match from the ETag, and If-Modified-Since only
     * when lastModified is positive. A null entry yields an empty map that cannot be modified.
     */
    static Map<String, String> getCacheHeaders(com.android.volley.Cache.Entry entry) {

        if (entry == null) {
            return Collections.emptyMap();
        }

        Map<String, String> headers = new HashMap<>();
        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }

        if (entry.lastModified > 0) {
            headers.put("If-Modified-Since", formatDate(entry.lastModified));
        }

        return headers;
    }

    static String formatDate(long date) {
        return newDateFormat(HTTP_DATE_FORMAT).format(new Date(date));
    }

    /**
     * Skips the first segment, the media type, and returns the value of the first charset=
     * parameter, so text/html; charset=UTF-8 gives UTF-8. The name match is case-sensitive, and a
     * quoted value is returned with its quotes.
     */
    public static String parseCharset(@Nullable Map<String, String> headers, String defaultCharset) {
        if (headers == null) {
            return defaultCharset;
        }

        String contentType = headers.get(HEADER_CONTENT_TYPE);
        if (contentType != null) {
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                // A parameter with no = or with more than one = splits into a length other than 2
                // and is ignored.
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }

        return defaultCharset;
    }

    public static String parseCharsetDefault(@Nullable Map<String, String> headers) {
        return parseCharset(headers, DEFAULT_CHARSET);
    }


    /**
     * Network headers come first and win. A cached header is appended only when no network header
     * has the same name, compared case-insensitively. When the entry has no full header list, its
     * single-valued responseHeaders map is used instead.
     */
    static List<Header> mergeHeaders(List<Header> networkHeaders, com.android.volley.Cache.Entry cacheEntry) {
        Set<String> headerNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        if (!networkHeaders.isEmpty()) {
            for (Header header : networkHeaders) {
                headerNames.add(header.getName());
            }
        }
        List<Header> combinedHeaders = new ArrayList<>(networkHeaders);
        if (cacheEntry.allResponseHeaders != null) {
            if (!cacheEntry.allResponseHeaders.isEmpty()) {
                for (Header header : cacheEntry.allResponseHeaders) {
                    if (!headerNames.contains(header.getName())) {
                        combinedHeaders.add(header);
                    }
                }
            }
        } else {
            if (!cacheEntry.responseHeaders.isEmpty()) {
                for (Map.Entry<String, String> header : cacheEntry.responseHeaders.entrySet()) {
                    if (!headerNames.contains(header.getKey())) {
                        combinedHeaders.add(new Header(header.getKey(), header.getValue()));
                    }
                }
            }
        }
        return combinedHeaders;
    }

    /**
     * Returns null when the response has no header map or Cache-Control contains no-cache or
     * no-store. Otherwise it builds an entry even when nothing makes the response cacheable; in
     * that case both expiry times stay 0.
     */
    @Nullable
    public static com.android.volley.Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        if (headers == null) {
            return null;
        }

        long serverDate = 0;
        long lastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String serverEtag;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseDateAsEpoch(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",", 0);
            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        serverExpires = 0;
        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseDateAsEpoch(headerValue);
        }

        lastModified = 0;
        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = parseDateAsEpoch(headerValue);
        }

        serverEtag = headers.get("ETag");

        // Cache-Control takes precedence over Expires. For example, max-age=60 with
        // stale-while-revalidate=30 gives softTtl now+60000 and ttl now+90000, and with
        // must-revalidate ttl equals softTtl. Cache-Control without max-age makes softTtl equal to
        // now.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate
                    ? softExpire
                    : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        com.android.volley.Cache.Entry entry = new com.android.volley.Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        // Both header forms are kept because mergeHeaders reads allResponseHeaders when present
        // and otherwise falls back to responseHeaders.
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;

        return entry;
    }
}
