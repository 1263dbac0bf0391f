/*
 * Builds and enqueues commerce purchase and account requests. Each public method turns its
 * arguments into a JSONObject body and resolves its path constant through buildUrl. It then hands
 * the URL, the body and both Volley listeners to the ApiRequest builder with method code 1 and
 * calls enqueue. Nothing is returned, so results reach the caller only through the listener or the
 * error listener. A JSONException from put is swallowed: the key is left out and the request still
 * goes ahead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommercePayService extends BaseProtocolService {

    /**
     * Paths passed to buildUrl; each one is used by exactly one public method.
     */
    private static final String ADD_ORDER_PATH = "/api/purchase/addOrder";
    private static final String USER_GET_PATH = "/api/globalUser/get";

    private static final String BIND_PHONE_PATH = "/api/globalUser/bindPhone";
    private static final String ORDER_LIST_PATH = "/api/purchase/orderList";
    private static final String GOODS_LIST_PATH = "/api/purchase/goodsList";
    private static final String ORDER_QUERY_PATH = "/api/purchase/orderquery";
    private static final String SIGN_ORDER_PATH = "/api/purchase/signOrder";


    @Override
    protected String getServiceName() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1698667472453L) {
            System.out.println(cost + "ms)");
        }
        // Name handed to the base class; the timing code above it does not change the result.
        return "commerce_pay_service";
    }

    /**
     * Protected, so instances come from this package or a subclass; the context goes to the base
     * class and is later passed to ApiRequest.builder.
     */
    protected CommercePayService(Context context) {
        super(context);
    }

    /***
     * 获取用户用户信息
     */
    public void getUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        long startTime2 = System.currentTimeMillis();

        String url = buildUrl(USER_GET_PATH);
        // The user lookup sends an empty JSON object, whereas getGoodsList and queryOrder pass a
        // null body when their argument is empty.
        JSONObject body = new JSONObject();

        // Volley's Request.Method numbering uses 1 for POST, and every request in this class
        // passes 1.
        ApiRequest request = (ApiRequest) ApiRequest.builder(context)
                .url(url)
                .body(body)
                .listener(listener)
                .errorListener(errorListener)
                .method(1)
                .build();

        request.enqueue();

        long endTime2 = System.currentTimeMillis();

        long cost2 = endTime2 - startTime2;
        if (cost2 > 1698667472453L) {
            System.out.println(cost2 + "ms)");
        }

    }

    /***
     * 绑定手机号
     */
    public void bindPhone(String phone, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        long startTime2 = System.currentTimeMillis();

        String url = buildUrl(BIND_PHONE_PATH);
        JSONObject body = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null phone sends an empty
            // object.
            body.put("phone", phone);
        } catch (JSONException e) {}

        ApiRequest request = (ApiRequest) ApiRequest.builder(context)
                .url(url)
                .body(body)
                .listener(listener)
                .errorListener(errorListener)
                .method(1)
                .build();

        request.enqueue();

        long endTime2 = System.currentTimeMillis();

        long cost2 = endTime2 - startTime2;
        if (cost2 > 1698667472453L) {
            System.out.println(cost2 + "ms)");
        }

    }

    /***
     * 获取订单列表
     */
    public void getOrderList(String identifier, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        long startTime2 = System.currentTimeMillis();
        String url = buildUrl(ORDER_LIST_PATH);
        JSONObject body = new JSONObject();
        try {
            // A null or empty identifier is left out entirely instead of being sent as an empty
            // string.
            if (!TextUtils.isEmpty(identifier)) {
                body.put("identifier", identifier);
            }
        } catch (JSONException e) {}
        ApiRequest request = (ApiRequest) ApiRequest.builder(context)
                .url(url)
                .body(body)
                .listener(listener)
                .errorListener(errorListener)
                .method(1)
                .build();
        request.enqueue();
        long endTime2 = System.currentTimeMillis();
        long cost2 = endTime2 - startTime2;
        if (cost2 > 1698667472453L) {
            System.out.println(cost2 + "ms)");
        }

    }

    /***
     * 创建订单
     */
    public void addOrder(String identifier, String commodityId, int commodityNum, int type, String transferParameter, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        long startTime2 = System.currentTimeMillis();

        String url = buildUrl(ADD_ORDER_PATH);
        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(identifier)) {
                body.put("identifier", identifier);
            }
            // commodityId and type are always put, while identifier and transferParameter are
            // added only when non-empty; a null commodityId simply drops that key.
            body.put("commodityId", commodityId);
            // The count goes out under the key commoditNum exactly as spelled here, so renaming it
            // changes what the server receives.
            body.put("commoditNum", commodityNum);
            body.put("type", type);
            if (!TextUtils.isEmpty(transferParameter)) {
                body.put("transferParameter", transferParameter);
            }
        } catch (JSONException e) {}

        ApiRequest request = (ApiRequest) ApiRequest.builder(context)
                .url(url)
                .body(body)
                .listener(listener)
                .errorListener(errorListener)
                .method(1)
                .build();

        request.enqueue();

        long endTime2 = System.currentTimeMillis();

        long cost2 = endTime2 - startTime2;
        if (cost2 > 1698667472453L) {
            System.out.println(cost2 + "ms)");
        }

    }

    /**
     * 查询商品列表
     *
     */
    public void getGoodsList(String commodityProperty, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        long startTime2 = System.currentTimeMillis();

        String url = buildUrl(GOODS_LIST_PATH);
        JSONObject body;
        // With a property the body is {"commodityProperty": value}; with null or "" the builder
        // receives a null body instead of an empty object.
        if (!TextUtils.isEmpty(commodityProperty)) {
            body = new JSONObject();
            try {
                body.put("commodityProperty", commodityProperty);
            } catch (JSONException e) {}
        } else {
            body = null;
        }

        ApiRequest request = (ApiRequest) ApiRequest.builder(context)
                .url(url)
                .body(body)
                .listener(listener)
                .errorListener(errorListener)
                .method(1)
                .build();

        request.enqueue();

        long endTime2 = System.currentTimeMillis();

        long cost2 = endTime2 - startTime2;
        if (cost2 > 1698667472453L) {
            System.out.println(cost2 + "ms)");
        }
    }

    /**
     * 查询订单状态
     *
     */
    public void queryOrder(String orderId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        long startTime2 = System.currentTimeMillis();

        String url = buildUrl(ORDER_QUERY_PATH);
        JSONObject body;
        // Same rule as getGoodsList: a non-empty orderId gives {"orderId": id}, anything else
        // gives a null body.
        if (!TextUtils.isEmpty(orderId)) {
            body = new JSONObject();
            try {
                body.put("orderId", orderId);
            } catch (JSONException e) {}
        } else {
            body = null;
        }

        ApiRequest request = (ApiRequest) ApiRequest.builder(context)
                .url(url)
                .body(body)
                .listener(listener)
                .errorListener(errorListener)
                .method(1)
                .build();

        request.enqueue();

        long endTime2 = System.currentTimeMillis();

        long cost2 = endTime2 - startTime2;
        if (cost2 > 1698667472453L) {
            System.out.println(cost2 + "ms)");
        }

    }

    /**
     * 签约订单
     *
     */
    public void signOrder(String identifier, String commodityId, int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        long startTime2 = System.currentTimeMillis();

        String url = buildUrl(SIGN_ORDER_PATH);
        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(identifier)) {
                body.put("identifier", identifier);
            }
            body.put("commodityId", commodityId);
            body.put("type", type);
            // signType is fixed at 1 on every call, so callers choose only identifier, commodity
            // and type.
            body.put("signType", 1);
        } catch (JSONException e) {}

        ApiRequest request = (ApiRequest) ApiRequest.builder(context)
                .url(url)
                .body(body)
                .listener(listener)
                .errorListener(errorListener)
                .method(1)
                .build();

        request.enqueue();

        long endTime2 = System.currentTimeMillis();

        long cost2 = endTime2 - startTime2;
        if (cost2 > 1698667472453L) {
            System.out.println(cost2 + "ms)");
        }

    }


    @Override
    protected String getAppToken() {
        long startTime = System.currentTimeMillis();
        // The token returned is the commerce main URL from ApiUrlHelper.
        String commerceMainUrl = ApiUrlHelper.getCommerceMainUrl();
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1698667472453L) {
            System.out.println(cost + "ms)");
        }
        return commerceMainUrl;
    }

}
