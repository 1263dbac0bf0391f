/*
 * Sends a protobuf message over Volley and decodes the protobuf reply into the caller's message
 * type. newBuilder creates a ProtobufRequestBuilder holding the response template, optional body
 * and raw flag, and buildProtobufRequest turns it into a ProtobufNetRequest. createRequest then
 * builds a ProtobufRequest whose listeners log in debug mode before forwarding to the caller's
 * listener or errorListener. ProtobufRequest keeps the reply as bytes through parseNetworkResponse
 * and parses them only at delivery. The bytes are read either straight as the template type or
 * from a NetProtobuf.Response envelope, where code 0 yields the payload and any other code becomes
 * a StarbabaServerError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtobufNetRequest<T extends Message> extends BaseNetRequest<ProtobufNetRequest<T>, T> {
    /**
     * Serialized as the HTTP body; when null, getBody returns null and no body is sent.
     */
    private final Message requestMessage;
    /**
     * Used only as a prototype: newBuilderForType on it parses reply bytes into the same message
     * type.
     */
    private final T responseTemplate;
    /**
     * When true, the reply is parsed directly as T instead of being unwrapped from the
     * NetProtobuf.Response envelope.
     */
    private boolean rawResponse;

    protected ProtobufNetRequest(ProtobufRequestBuilder<T> builder) {
        super(builder);
        requestMessage = builder.body;
        responseTemplate = builder.message;
        rawResponse = builder.rawResponse;
        this.retryCount = 0;
    }

    // The header string carries the Authorization value, so only its presence is logged
    private static String maskHeader(String header) {
        // A null header logs as the text "null" and an empty one as an empty string, so absence
        // stays visible; any other value prints as "***".
        return TextUtils.isEmpty(header) ? String.valueOf(header) : "***";
    }

    /**
     * Logging is debug-only, but the error is passed to errorListener whether or not debug logging
     * is on.
     */
    private void logError(String hearerStr, VolleyError volleyError){
        if (AdLog.isDebug()) {
            AdLog.log("xmscenesdk_NET_REQUEST", "============================");
            AdLog.log("xmscenesdk_NET_REQUEST", "拿到结果E");
            AdLog.log("xmscenesdk_NET_REQUEST", "Method:" + method);
            AdLog.log("xmscenesdk_NET_REQUEST", "RequestUrl:" + url);
            AdLog.log("xmscenesdk_NET_REQUEST", "RequestData:" + ((requestMessage != null) ? JsonFormat.printToString(requestMessage) : ""));
            AdLog.log("xmscenesdk_NET_REQUEST", "hearerStr:" + maskHeader(hearerStr));
            AdLog.log("xmscenesdk_NET_REQUEST", "Response:" + ((volleyError != null) ? volleyError.getMessage() : ""));
            AdLog.log("xmscenesdk_NET_REQUEST", "============================");
        }
        if (errorListener != null) errorListener.onErrorResponse(volleyError);

    }

    private void logResponse(String hearerStr, Message response) {
        if (AdLog.isDebug()) {
            AdLog.log("xmscenesdk_NET_REQUEST", "============================");
            AdLog.log("xmscenesdk_NET_REQUEST", "拿到结果");
            AdLog.log("xmscenesdk_NET_REQUEST", "Method:" + method);
            AdLog.log("xmscenesdk_NET_REQUEST", "RequestUrl:" + url);
            AdLog.log("xmscenesdk_NET_REQUEST", "RequestData:" + ((requestMessage != null) ? JsonFormat.printToString(requestMessage) : ""));
            AdLog.log("xmscenesdk_NET_REQUEST", "hearerStr:" + maskHeader(hearerStr));
            // A null response, or one whose class simple name is either auto-strategy name, takes
            // the else branch, so its body is never printed.
            if(response != null && !response.getClass().getSimpleName().equals("AdAutoStrategyResponse") && !response.getClass().getSimpleName().equals("AdAutoStrategyFileResponse")){
                AdLog.log("xmscenesdk_NET_REQUEST", "Response:" + JsonFormat.printToString(response));
            }else{
                AdLog.log("xmscenesdk_NET_REQUEST", "Response: 防止自动策略Response过长导致打印卡死，默认忽略输出Log");
            }
            AdLog.log("xmscenesdk_NET_REQUEST", "============================");
        }
        // Unchecked cast: the message comes from ProtobufRequest, which builds it from
        // responseTemplate, so it is of type T.
        if (listener != null) listener.onResponse((T) response);
    }
    @Override
    protected Request<?> createRequest(String hearerStr, JSONObject requestData) {
        // Both lambdas capture hearerStr so the result logs show the same header the request was
        // sent with.
        Response.Listener<Message> response = (Message message) -> logResponse(hearerStr, message);
        Response.ErrorListener error = (volleyError)-> logError(hearerStr, volleyError);

        // The wrapping listeners are passed instead of the caller's, so logging always runs before
        // the caller's callbacks.
        Request<?> request = new ProtobufRequest<>(method, url, hearerStr, requestMessage,
                responseTemplate, rawResponse, response, error
        );

        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new RetryPolicy(10000, 1, 1f));
        }
        if (AdLog.isDebug()) {
            AdLog.log("xmscenesdk_NET_REQUEST", "============================");
            AdLog.log("xmscenesdk_NET_REQUEST", "发起请求");
            AdLog.log("xmscenesdk_NET_REQUEST", "Method:" + method);
            AdLog.log("xmscenesdk_NET_REQUEST", "RequestUrl:" + url);
            // Only the log differs here: the body actually sent is always requestMessage, even
            // when requestArray is set.
            if (requestArray != null) {
                AdLog.log("xmscenesdk_NET_REQUEST", "RequestArray:" + requestArray.toString());
            } else {
                AdLog.log("xmscenesdk_NET_REQUEST", "RequestData:" + ((requestMessage != null) ? JsonFormat.printToString(requestMessage) : ""));
            }
            AdLog.log("xmscenesdk_NET_REQUEST", "hearerStr:" + maskHeader(hearerStr));
            AdLog.log("xmscenesdk_NET_REQUEST", "============================");
        }
        return request;
    }

    /**
     * The template is set here through the private setMessage, and the builder uses the shared
     * queue VolleyQueues gives for this context.
     */
    public static <T extends Message> ProtobufRequestBuilder<T> newBuilder(Context context, T responseTemplate) {
        return new ProtobufRequestBuilder<T>(context, VolleyQueues.getQueue(context)).setMessage(responseTemplate);
    }

    public static class ProtobufRequestBuilder<T extends Message> extends BaseNetRequest.Builder {
        private T message;
        /**
         * Request payload; it may be any message type, not necessarily T, and may stay null.
         */
        private Message body;
        private boolean rawResponse = false;
        private ProtobufRequestBuilder<T> setMessage(T message) {
            this.message = message;
            return this;
        }

        public <M extends Message> ProtobufRequestBuilder<T> setBody(M body) {
            this.body = body;
            return this;
        }

        public ProtobufNetRequest<T> buildProtobufRequest() {
            // Defaults params to an empty JSONObject so a built request never carries null params.
            if (this.params == null) {
                this.params = new JSONObject();
            }
            // url is the only required argument; building without it throws.
            if (url == null) {
                throw new IllegalArgumentException("Net request argument is null");
            }
            ProtobufNetRequest<T> request =  new ProtobufNetRequest<>(this);
            return request;
        }

        /**
         * There is no way to switch back to envelope parsing once this is called on a builder.
         */
        public ProtobufRequestBuilder<T> setRawResponse() {
            rawResponse = true;
            return this;
        }
        private ProtobufRequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public BaseNetRequest buildRequestBase() {
            return buildProtobufRequest();
        }
    }

    /**
     * Typed as byte[] so the network step only collects bytes; protobuf parsing and envelope
     * checks happen in deliverResponse.
     */
    public static class ProtobufRequest<T extends Message> extends Request<byte[]> {
        public final static int DEFAULT_METHOD = 0;
        /**
         * Guards only the read of listener in deliverBytes.
         */
        private final Object lock = new Object();
        private final Response.Listener<T> listener;
        private final String authHeader;
        private final MessageLite requestMessage;
        private final T responseTemplate;
        private final boolean rawResponse;

        public ProtobufRequest(
                int method, String url, String authHeader, MessageLite requestMessage,
                T responseTemplate, boolean rawResponse, Response.Listener<T> listener,
                @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.authHeader = authHeader;
            this.requestMessage = requestMessage;
            this.listener = listener;
            this.responseTemplate = responseTemplate;
            this.rawResponse = rawResponse;
        }

        @Override
        public String getBodyContentType() {
            return "application/x-protobuf;charset=UTF-8";
        }

        @Override
        public byte[] getBody() {
            if (requestMessage != null) {
                // The message is serialized again on each call rather than cached.
                return requestMessage.toByteArray();
            } else {
                return null;
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // When a non-empty header is present, only Authorization is sent and the base headers
            // are not merged in; otherwise the base headers are returned unchanged.
            if (!TextUtils.isEmpty(authHeader)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", authHeader);
                return headers;
            }
            return super.getHeaders();
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(ServerResponse response) {
            try {
                // The bytes are passed through unparsed; any exception while building the cache
                // entry is turned into a ParseError.
                return Response
                        .success(response.data, CacheHeaders.parse(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @SuppressWarnings("unchecked")
        private void deliverBytes(ByteString data) throws InvalidProtocolBufferException {
            if (listener != null) {
                Response.Listener<T> callback;
                // Only reading the listener is guarded; parsing and delivery run outside the lock
                synchronized (lock) {
                    callback = listener;
                }
                callback.onResponse((T) responseTemplate.newBuilderForType().mergeFrom(data).build());
            }
        }

        protected void handleResponseBytes(byte[] data) {
            try {
                if (rawResponse) {
                    deliverBytes(ByteString.copyFrom(data));
                } else {
                    NetProtobuf.Response response = NetProtobuf.Response.parseFrom(data);
                    if (AdLog.isDebug()){
                        // Integer division by 1000 gives whole thousands of bytes, e.g. 7999 bytes
                        // gives 7 and is printed, while 8000 gives 8 and is skipped.
                        int size = response.getData().size() / 1000;
                        if(size <= 7){
                            AdLog.print("xmscenesdk_NET_REQUEST", "NetResponse : " + JsonFormat.printToString(response));
                        }else {
                            AdLog.print("xmscenesdk_NET_REQUEST", "NetResponse : 数据长度为："+ size +"KB，过长不打印");
                        }
                    }
                    // Code 0 means success and the envelope's data field is parsed as T; any other
                    // code goes to the error listener with the envelope's code and msg.
                    if (response.getCode() == 0) {
                        deliverBytes(response.getData());
                    } else {
                        StarbabaServerError volleyError = new StarbabaServerError();
                        volleyError.setErrorCode(response.getCode());
                        volleyError.setMessage(response.getMsg());
                        deliverError(volleyError);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                if (AdLog.isDebug()){
                    e.printStackTrace();
                }
                ParseError e1 = new ParseError(e);
                e1.setStackTrace(e.getStackTrace());
                deliverError(e1);
            }
        }

        @Override
        protected void deliverResponse(Object data){
            // The cast holds because parseNetworkResponse always succeeds with the raw byte[] from
            // the server response.
            handleResponseBytes((byte[]) data);
        }
    }
}
