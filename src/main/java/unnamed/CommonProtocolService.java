/*
 * Singleton client for one backend service whose requests go to URLs built from the SDK host, the
 * fixed service name and a path. fetchProtocolNotice builds a query from product id, channel and
 * optional version, then unwraps the response's "data" object before handing it to the caller.
 * saveEvent posts an event record and only logs the outcome. Each method times its own body and
 * prints the elapsed time only when it exceeds a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonProtocolService extends BaseProtocolService {
    /**
     * Hands the Volley error to the caller unchanged.
     */
    private static void notifyError(com.android.volley.Response.ErrorListener errorListener, VolleyError error) {
        long currentTimeMillis = System.currentTimeMillis();
        errorListener.onErrorResponse(error);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698667469811L) {
            System.out.println(elapsed + "ms)");
        }
    }

    private static void deliverResponse(com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener, String response) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // optJSONObject yields null when "data" is missing or not an object.
            JSONObject data = new JSONObject(response).optJSONObject("data");
            if (data != null) {
                listener.onResponse(data);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698667469811L) {
                    System.out.println(elapsed + "ms)");
                }
                return;
            }
            // A body without a usable "data" object and a body that is not JSON at all both reach
            // the caller as the same generic VolleyError, so callers cannot tell them apart.
            errorListener.onErrorResponse(new VolleyError("网络异常"));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1698667469811L) {
                System.out.println(elapsed + "ms)");
            }
        } catch (JSONException unused) {
            errorListener.onErrorResponse(new VolleyError("网络异常"));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1698667469811L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    public void fetchProtocolNotice(String version, com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        // TextUtils.isEmpty treats null and "" alike, so the SDK key is used whenever it is set
        // and the channel name otherwise.
        String channel = TextUtils.isEmpty(SceneAdSdk.getSdkKey()) ? SceneAdSdk.getChannelName() : SceneAdSdk.getSdkKey();
        String format = "/common/protocol/getProtocolNotice?prdId=" + SceneAdSdk.getProductId() + "&channel=" + channel;
        // Version is added only when non-empty, e.g. version "3" yields
        // "...&channel=<channel>&version=3". The finished path is then signed, and the parsed
        // response goes through deliverResponse while failures go through notifyError.
        if (!TextUtils.isEmpty(version)) {
            format = format + "&version=" + version;
        }
        ((HttpRequest) HttpRequest.builder(SceneAdSdk.getApplication()).url(buildSignedUrl(format)).success(response -> deliverResponse(listener, errorListener, response)).fail(error -> notifyError(errorListener, error)).build()).request();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698667469811L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 保存打点数据
     */
    public void saveEvent(String eventName, String type, String virtualId) {
        long currentTimeMillis = System.currentTimeMillis();
        // The URL is built outside the try block, so only failures while filling params or sending
        // the request are caught.
        String signedUrl = buildSignedUrl("/log/event/save");
        try {
            JSONObject params = new JSONObject();
            params.put("eventName", eventName);
            // The type field is left out when null or empty, while eventName and virtualId are
            // always put.
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            params.put("virtualId", virtualId);
            // Both listeners only write a log line, so the caller never learns whether the event
            // was saved.
            newRequest().setUrl(signedUrl).setRequestData(params).setSuccessListener(response -> logPrivacySuccess(response)).setErrorListener(error -> logPrivacyFailure(error)).setMethod(1).build().send();
        } catch (Exception e) {
            // Exceptions are printed and swallowed, and the method still returns normally.
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698667469811L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Holder idiom: the instance is created when getInstance first reads this class, and class
     * initialization runs only once, so concurrent first calls share one instance.
     */
    private static class InstanceHolder {
        private static final CommonProtocolService instance = new CommonProtocolService();
    }

    protected CommonProtocolService() {
        // The application is read from SceneAdSdk only once, when the singleton is created.
        super(SceneAdSdk.getApplication());
    }

    private static void logPrivacyFailure(VolleyError volleyError) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLog.log("xmscenesdk_privacy", "隐私弹窗统计调用失败" + volleyError.getMessage());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698667469811L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static CommonProtocolService getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        // No instance exists until this first read of InstanceHolder.
        CommonProtocolService commonProtocolService = InstanceHolder.instance;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698667469811L) {
            System.out.println(elapsed + "ms)");
        }
        return commonProtocolService;
    }

    private static void logPrivacySuccess(JSONObject response) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLog.log("xmscenesdk_privacy", "隐私弹窗统计调用成功");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698667469811L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    protected String buildSignedUrl(String path) {
        long currentTimeMillis = System.currentTimeMillis();
        // The full URL is host, then service name, then path, then an "rd" timestamp.
        String url = ApiUrlHelper.appendRandomParam(ApiUrlHelper.getHost(), getServiceName(), path);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698667469811L) {
            System.out.println(elapsed + "ms)");
        }
        return url;
    }

    @Override
    protected String getServiceName() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698667469811L) {
            System.out.println(elapsed + "ms)");
        }
        return "commerce_common_service";
    }
}
