/*
 * Wraps a Volley request that sends a JSON payload together with a signed JSON header string, and
 * logs both the request and its outcome. Callers get a Builder from newBuilder, which binds the
 * context and the queue returned by VolleyQueues.get; build() then supplies an empty requestData
 * and requires a url. send() or sendSigned() computes the header string, chooses the payload and
 * passes both to createRequest. createRequest makes a HeaderJsonRequest, sets its retry policy,
 * and the request is then added to the queue. Volley later calls handleResponse or handleError,
 * which log the result and forward it to the caller's listeners.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用网络请求封装类
 * <p>
 * 作用：统一处理网络请求参数、请求头、回调和日志，简化调用逻辑
 * 使用方式：推荐通过内部 Builder 构建实例
 */
public class NetRequest2 {

    /**
     * 日志 TAG
     */
    protected static final String LOG_TAG = "xmscenesdk_NET_REQUEST";

    /**
     * 请求 JSON 体（兼容单对象请求）
     */
    protected JSONObject requestData;

    /**
     * 请求 JSON 数组
     */
    protected JSONArray requestArray;

    /**
     * 请求 URL
     */
    @NonNull
    protected String url;

    /**
     * 成功回调
     */
    protected Response.Listener<JSONObject> successListener;

    /**
     * 失败回调
     */
    protected Response.ErrorListener errorListener;

    /**
     * 上下文（用于生成通用 header）
     */
    protected Context context;

    /**
     * 重试策略
     */
    protected DefaultRetryPolicy retryPolicy;

    /**
     * HTTP 请求队列
     */
    protected RequestQueue requestQueue;

    /**
     * 请求方法
     */
    protected int method;

    /**
     * 请求类型
     */
    protected int requestType;

    /**
     * 构造方法（仅允许通过 Builder 创建）
     */
    protected NetRequest2(Builder builder) {
        // These assignments copy references rather than objects, so a JSONObject or JSONArray that
        // is changed after build() also changes what send() later wraps and logs.
        this.requestData = builder.requestData;
        this.requestArray = builder.requestArray;
        this.url = builder.url;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
        this.context = builder.context;
        this.retryPolicy = builder.retryPolicy;
        this.requestQueue = builder.requestQueue;
        this.method = builder.method;
        this.requestType = builder.requestType;
    }

    /**
     * 请求成功回调处理
     */
    private void handleResponse(String headerStr, JSONObject response) {
        // 打印日志，记录请求返回内容，方便调试
        AdLog.log(LOG_TAG, "============================");
        // Runs from the success lambda in createRequest, which captured headerStr, so the log
        // shows the exact header that went with this request, next to the method, url and body.
        AdLog.log(LOG_TAG, "拿到结果");
        AdLog.log(LOG_TAG, "Method:" + method);
        AdLog.log(LOG_TAG, "RequestUrl:" + url);
        AdLog.log(LOG_TAG, "RequestData:" + (requestData != null ? requestData.toString() : ""));
        AdLog.log(LOG_TAG, "hearerStr:" + headerStr);
        AdLog.log(LOG_TAG, "Response:" + (response != null ? response.toString() : ""));
        AdLog.log(LOG_TAG, "============================");

        // 调用外部成功监听，将结果传递
        if (successListener != null) {
            // With no success listener the response is only logged and then dropped.
            successListener.onResponse(response);
        }
    }

    /**
     * 请求失败回调处理
     */
    private void handleError(String headerStr, VolleyError error) {
        // 打印日志，记录请求失败信息
        AdLog.log(LOG_TAG, "============================");
        // Mirrors handleResponse for failures, but it logs only the error message because a
        // VolleyError carries no parsed JSON body.
        AdLog.log(LOG_TAG, "拿到结果");
        AdLog.log(LOG_TAG, "Method:" + method);
        AdLog.log(LOG_TAG, "RequestUrl:" + url);
        AdLog.log(LOG_TAG, "RequestData:" + (requestData != null ? requestData.toString() : ""));
        AdLog.log(LOG_TAG, "hearerStr:" + headerStr);
        AdLog.log(LOG_TAG, "Response:" + (error != null ? error.getMessage() : ""));
        AdLog.log(LOG_TAG, "============================");

        // 调用外部失败监听
        if (errorListener != null) {
            // With no error listener the failure is only logged, and the caller is never told
            // about it.
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * 构建请求 Body（兼容数组或对象）
     */
    protected JSONObject buildPayload() {
        // 数组非空时优先，否则走对象包装
        return (requestArray != null && requestArray.length() > 0)
                ? ApiUrlHelper.wrapArray(requestArray)
                : ApiUrlHelper.wrapData(requestData);
    }

    /**
     * 构建公共 header，并根据签名类型生成 header 字符串
     */
    protected String buildSignedJson(boolean useSignature) throws JSONException {
        // 生成公共请求头参数
        JSONObject header = ApiUrlHelper.buildHeaderParams(context);

        // 增加时间戳
        header.put("timestamp", System.currentTimeMillis());

        // 根据签名类型计算签名
        header.put("signature", useSignature
                ? EncodeUtils.sign(header)
                : EncodeUtils.signRequestBody(header.toString()));

        // 交给 RequestSigner 处理 header
        RequestSigner.addSignature(header);

        // 返回字符串形式
        return header.toString();
    }

    /**
     * 发起请求（buildSignedJson(false)）
     */
    public final void send() {
        // If header building throws JSONException, the trace is printed and the method returns
        // without queueing anything, so neither listener is ever called.
        try {
            // buildSignedJson starts from the common header parameters for the context and adds
            // timestamp before computing signature, so the signature covers the timestamp. With
            // false it signs header.toString() through signRequestBody. RequestSigner.addSignature
            // then runs on the finished header before it is turned into a string.
            String headerStr = buildSignedJson(false);
            // A non-empty requestArray wins. A null or zero-length array falls back to wrapping
            // requestData, which build() has already made non-null.
            JSONObject payload = buildPayload();

            // 创建并提交请求
            Request<?> request = createRequest(headerStr, payload);
            // The request goes onto the queue that newBuilder took from VolleyQueues.get, unless a
            // subclass builder set another one.
            requestQueue.add(request);
        } catch (JSONException e) {
            // 异常打印
            e.printStackTrace();
        }
    }

    /**
     * 发起请求（buildSignedJson(true)）
     */
    public final void sendSigned() {
        try {
            // This is the only difference from send(): true makes the header go through
            // EncodeUtils.sign on the JSONObject itself instead of signRequestBody on its string
            // form.
            String headerStr = buildSignedJson(true);
            JSONObject payload = buildPayload();

            // 创建并提交请求
            Request<?> request = createRequest(headerStr, payload);
            requestQueue.add(request);
        } catch (JSONException e) {
            // 异常打印
            e.printStackTrace();
        }
    }

    /**
     * 创建实际网络请求对象
     *
     * @param headerStr 请求 header（JSON 字符串）
     */
    protected Request<?> createRequest(String headerStr, JSONObject requesteData) {
        // 创建请求，成功后走 handleResponse，失败走 handleError
        Request<JSONObject> request = new HeaderJsonRequest(
                method,
                url,
                requesteData,
                headerStr,
                response -> handleResponse(headerStr, response),
                error -> handleError(headerStr, error),
                requestType);

        // 设置重试策略（未设置时使用默认策略）
        if (retryPolicy != null) {
            // A policy set by setRetryPolicy or setRetryCount takes precedence over the default.
            request.setRetryPolicy(retryPolicy);
        } else {
            // Volley adds timeout times multiplier after each failure. With these values the first
            // attempt waits 10000 ms and the single retry waits 20000 ms before the error reaches
            // handleError.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        }

        // 打印请求日志
        AdLog.log(LOG_TAG, "============================");
        // The request is logged when it is created, before it is queued, so a request whose
        // queueing fails still appears here.
        AdLog.log(LOG_TAG, "发起请求");
        AdLog.log(LOG_TAG, "Method:" + method);
        AdLog.log(LOG_TAG, "RequestUrl:" + url);
        if (requestArray != null) {
            AdLog.log(LOG_TAG, "RequestArray:" + requestArray.toString());
        } else {
            AdLog.log(LOG_TAG, "RequestData:" + (requestData != null ? requestData.toString() : ""));
        }
        AdLog.log(LOG_TAG, "hearerStr:" + headerStr);
        AdLog.log(LOG_TAG, "============================");
        return request;
    }

    /**
     * 获取 Builder 实例（入口方法）
     */
    public static Builder newBuilder(Context context) {
        // This is the intended entry point, because the Builder constructor is private and create
        // is package-private.
        return Builder.create(context, VolleyQueues.get(context));
    }

    /**
     * Builder 构建器
     * <p>
     * 用于链式配置请求参数
     */
    public static class Builder {
        /**
         * 请求 JSON 体（兼容单对象请求）
         */
        private JSONObject requestData;

        /**
         * 请求 JSON 数组
         */
        private JSONArray requestArray;

        /**
         * 请求 URL
         */
        private String url;

        /**
         * 成功回调
         */
        private Response.Listener<JSONObject> successListener;

        /**
         * 失败回调
         */
        private Response.ErrorListener errorListener;

        /**
         * 上下文（用于生成通用 header）
         */
        private Context context;

        /**
         * 重试策略
         */
        private DefaultRetryPolicy retryPolicy;

        /**
         * HTTP 请求队列
         */
        private RequestQueue requestQueue;

        /**
         * 请求方法（默认 1）
         */
        private int method = 1;

        /**
         * 请求类型
         */
        private int requestType = 0;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Binds the queue at creation. Only this method sets requestQueue, so send() depends on it
         * having returned a non-null queue.
         */
        static Builder create(Context context, RequestQueue requestQueue) {
            Builder builder = new Builder(context);
            builder.requestQueue = requestQueue;
            return builder;
        }

        // ===== 各种 set 方法，链式调用 =====

        public Builder setMethod(int method) {
            // The default of 1 is Volley's Request.Method.POST; pass Request.Method.GET (0) or
            // another Volley method constant to change it.
            this.method = method;
            return this;
        }

        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setRequestData(JSONObject requestData) {
            this.requestData = requestData;
            return this;
        }

        public Builder setRequestArray(JSONArray requestArray) {
            this.requestArray = requestArray;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * 构建 NetRequest2 实例
         */
        public NetRequest2 build() {
            // 如果未设置 requestData，默认创建空对象
            if (requestData == null) {
                // Defaulting here keeps requestData non-null for buildPayload and for the logs,
                // even when only an array was set.
                requestData = new JSONObject();
            }

            // URL 为必填字段
            if (url == null) {
                // Only null is rejected; the url is not checked for format.
                throw new IllegalArgumentException("Net request argument is null");
            }
            return new NetRequest2(this);
        }

        public Builder setSuccessListener(Response.Listener<JSONObject> successListener) {
            this.successListener = successListener;
            return this;
        }

        /** Retries after a failure that many times, with the default 10000 ms timeout. */
        public Builder setRetryCount(int retryCount) {
            // Because the multiplier is 1, each retry doubles the timeout. For example, retryCount
            // 2 gives attempts that wait 10000, 20000 and 40000 ms.
            this.retryPolicy = new DefaultRetryPolicy(10000, retryCount, 1f);
            return this;
        }

        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            // A later call to setRetryCount or setRetryPolicy replaces this one, because both
            // write the same field.
            this.retryPolicy = retryPolicy;
            return this;
        }
    }
}
