// Stand-in for drake Net 3.x's BaseRequest: URL, query parameters, headers, converter and client of one call,
// built into an OkHttp Request.
package com.drake.net.request;

import com.drake.net.NetConfig;
import com.drake.net.convert.NetConverter;

import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseRequest {

    private String url = "";
    private final java.util.List<String[]> queries = new java.util.ArrayList<>();
    private Method method = Method.GET;
    private Object group;
    private Object tag;
    protected Request.Builder okHttpRequest = new Request.Builder();
    private OkHttpClient okHttpClient = NetConfig.getOkHttpClient();
    private NetConverter converter = NetConfig.getConverter();

    /** Full URL of the request (query parameters added with {@link #param} are appended on build). */
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url == null ? "" : url; }
    /**
     * The path is taken as the whole URL here; the library puts its configured host before a
     * relative path, which in this stub fails in buildRequest.
     */
    public void setPath(String path) { setUrl(path); }

    public Method getMethod() { return method; }
    public void setMethod(Method method) { this.method = method; }

    public Object getGroup() { return group; }
    public void setGroup(Object group) { this.group = group; }

    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    public Request.Builder getOkHttpRequest() { return okHttpRequest; }

    public OkHttpClient getOkHttpClient() { return okHttpClient; }
    public void setOkHttpClient(OkHttpClient client) { this.okHttpClient = client; }

    public NetConverter getConverter() { return converter; }
    public void setConverter(NetConverter converter) { this.converter = converter; }

    /** Adds a URL query parameter. */
    public void param(String name, String value) { queries.add(new String[]{name, value}); }

    public void setHeader(String name, String value) { okHttpRequest.header(name, value); }
    public void addHeader(String name, String value) { okHttpRequest.addHeader(name, value); }

    /** Body sent with the request; null for requests without one. */
    protected RequestBody requestBody() { return null; }

    public Request buildRequest() {
        // With the setting cloud.endpoint, the cloud hosts go to the cloud stand-in.
        new standin.cloud.CloudHostRedirect().interceptor(this);
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("Invalid url: " + url);
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (String[] q : queries) urlBuilder.addQueryParameter(q[0], q[1]);
        okHttpRequest.url(urlBuilder.build());
        RequestBody body = requestBody();
        if (body == null && okhttp3.internal.http.HttpMethod.requiresRequestBody(method.name())) {
            body = RequestBody.create(new byte[0], null);
        }
        okHttpRequest.method(method.name(), body);
        okHttpRequest.tag(NetConverter.class, converter);
        if (tag != null) okHttpRequest.tag(Object.class, tag);
        return okHttpRequest.build();
    }

    /** Records the type the response body is converted to. */
    public void setKType(Type type) { okHttpRequest.tag(Type.class, type); }
}
