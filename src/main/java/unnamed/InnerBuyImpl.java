/*
 * Implements the purchase functions on top of CommercePayService: commodity and order-history
 * queries, order creation paid through WeChat or Alipay, order status lookup, Alipay subscription,
 * and a cached global user with phone binding. Results arrive asynchronously through
 * caller-supplied listeners, and Volley errors are converted by CommonResp.dealByVolleyError.
 * Order and subscription responses feed the server user id back through saveUserId. The
 * global-user fields are mirrored in one MMKV store so they outlive the process. That cache is
 * tied to a key built from header data, product id and run mode, and getGlobalUser drops it when
 * the key changes.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.base.services.IAliSdkService;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.function.FunctionInnerBuy;
import com.telmeno.core.base.services.function.common.CallBackErrorListener;
import com.telmeno.core.base.services.function.common.CallBackListener;
import com.telmeno.core.base.services.function.common.CommonResp;
import com.telmeno.core.encode.AESUtils;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyImpl implements FunctionInnerBuy {


    /**
     * Each call used here takes a success callback and a Volley error callback.
     */
    private CommercePayService shopApi;

    Application application;

    private static final String KEY_USER_ID = "MMAP_KEY_USERID";
    private static final String KEY_PHONE = "MMAP_KEY_PHONE";
    private static final String KEY_REQUEST_TIME = "MMAP_KEY_REQUEST_TIME";
    private static final String KEY_CACHE_KEY = "MMAP_KEY_CACHEKEY";
    private static final String GLOBAL_USER_STORE = "INNER_GLOBAL_USER";

    /**
     * Server user id, 0 when unknown; loaded at construction and replaced by saveUserId or a
     * getGlobalUser fetch.
     */
    private long globalUserId;
    /**
     * Time in milliseconds of the last successful user-info fetch, 0 when none.
     */
    private long requestTime;
    private String phone;
    /**
     * Caller-set id sent with order, history and sign requests; separate from globalUserId, which
     * comes from the server.
     */
    private String userId;
    /**
     * Read once at construction; null or empty when nothing was stored, in which case
     * getGlobalUser skips the key comparison.
     */
    private String cacheKey;

    public InnerBuyImpl(Application application) {
        this.application = application;
        shopApi = new CommercePayService(application);
        // Missing entries fall back to id 0, an empty phone, and MMKV's own defaults for the
        // request time and key.
        MMKV mmkv = MmkvProvider.getStore(GLOBAL_USER_STORE);
        globalUserId = mmkv.decodeLong(KEY_USER_ID, 0);
        requestTime = mmkv.decodeLong(KEY_REQUEST_TIME);
        phone = mmkv.decodeString(KEY_PHONE, "");
        cacheKey = mmkv.decodeString(KEY_CACHE_KEY);
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> successListener, CallBackErrorListener failListener) {
        queryCommodityList(null, successListener, failListener);
    }

    @Override
    public void queryCommodityList(String commodityID, CallBackListener<JSONArray> successListener, CallBackErrorListener failListener) {
        // handleCommodityList extracts purchaseCommodities from the success response.
        shopApi.getGoodsList(commodityID, r -> handleCommodityList(successListener, failListener, r), e -> handleCommodityError(failListener, e));
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> successListener, CallBackErrorListener failListener) {
        shopApi.getOrderList(userId, o -> handlePurchaseOrders(successListener, failListener, o), e -> handleHistoryError(failListener, e));
    }

    //支付方式：0 默认（按微信处理），1 微信，2 支付宝
    @Override
    public void orderWithCommodity(Activity activity, int series, OrderConfig order, CallBackListener<OrderResult> successListener, CallBackErrorListener failListener) {
        // Only 0, 1 and 2 are accepted. For example, series 3 fails with code -1 before any
        // request, and series 0 is rewritten to 1, so it pays through WeChat.
        if (series != 1 && series != 2 && series != 0) {
            failListener.onError(new CommonResp(-1, "支付方式不对"));
            return;
        }
        if (series == 0) {
            series = 1;
        }
        // OrderResponseHandler takes the signed order data and starts the payment. Only request
        // failures reach handleOrderError; payment outcomes arrive later through the pay
        // listeners.
        shopApi.addOrder(userId, order.getCommodityID(), order.getCommodityNum(), series, order.getExtra(), new OrderResponseHandler(this,failListener, series, successListener, activity), e -> handleOrderError(failListener, e));
    }

    @Override
    public void orderWithCommodity(OrderConfig order, CallBackListener<OrderResult> successListener, CallBackErrorListener failListener) {
        // Pays with series 1 from the current top activity.
        orderWithCommodity(ActivityUtils.getTopActivity(), 1, order, successListener, failListener);
    }

    @Override
    public void queryOrderStatus(String orderID, CallBackListener<OrderStatus> successListener, CallBackErrorListener failListener) {
        shopApi.queryOrder(orderID,
                jsonObject -> {
                    // The JSON text is re-parsed with fastjson into OrderStatus; a null result is
                    // reported as code -1.
                    OrderStatus realOrderStatus = JSON.parseObject(jsonObject.toString(), OrderStatus.class);
                    if (realOrderStatus != null) {
                        successListener.onSuccess(realOrderStatus);
                    } else {
                        failListener.onError(new CommonResp(-1, "下发数据异常"));
                    }
                }, e -> failListener.onError(CommonResp.dealByVolleyError(e)));
    }


    @Override
    public void subscribeCommodityByAlipay(OrderConfig order, CallBackListener<OrderResult> successListener, CallBackErrorListener failListener) {
        // Fails at once with code -1 when the Alipay app package is not installed, so no sign
        // request is sent.
        if (!AppInstallChecker.isInstalled(application,"com.eg.android.AlipayGphone")){
            failListener.onError(new CommonResp(-1, "订阅失败，没有安装支付宝"));
            return ;
        }
        shopApi.signOrder(userId, order.getCommodityID(), 2, jsonObject -> {
            if (jsonObject == null) {
                failListener.onError(new CommonResp(-1, "订阅接口无返回"));
                return;
            }
            String data = jsonObject.optString("signs");
            String orderId = jsonObject.optString("innerNo");
            long serverUserId = jsonObject.optLong("userId");
            // The server id is stored before decryption, so it persists even when decryption
            // fails.
            saveUserId(serverUserId);
            try {
                String userData = AESUtils.decrypt(data);
                // Success is reported as soon as subscribe returns, using innerNo as the order id.
                // Decryption or SDK exceptions become code -1.
                ServiceManager.getService(IAliSdkService.class).subscribe(SceneAdSdk.getApplication(), userData);
                OrderResult orderResult = new OrderResult();
                orderResult.setOrderId(orderId);
                successListener.onSuccess(orderResult);
            } catch (Exception e) {
                e.printStackTrace();
                failListener.onError(new CommonResp(-1, "订阅接口返回订阅数据异常"));
            }

        }, e -> {
            handleSubscribeError(failListener, e);
        });
    }

    private static void handleSubscribeError(CallBackErrorListener failListener, VolleyError e) {
        failListener.onError(CommonResp.dealByVolleyError(e));
    }

    private static void handleHistoryError(CallBackErrorListener failListener, VolleyError e) {
        failListener.onError(CommonResp.dealByVolleyError(e));
    }

    private static void handleOrderError(CallBackErrorListener failListener, VolleyError e) {
        failListener.onError(CommonResp.dealByVolleyError(e));
    }

    /**
     * 上报支付回调结果事件
     */
    final void trackPayCallback(String orderId, int payType, int code, String msg) {
        // A JSONException only skips the fields not yet put; the pay_sdk_callback event is still
        // sent.
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
            params.put("pay_type", payType);
            params.put("result_code", code);
            params.put("result_info", msg);
        } catch (JSONException e){
            e.printStackTrace();
        }
        ServiceManager.getService(IModuleSceneAdService.class).trackEvent("pay_sdk_callback", params);
    }

    private static void handlePurchaseOrders(CallBackListener<JSONArray> successListener, CallBackErrorListener failListener, JSONObject jsonObject) {
        // A missing purchaseOrders array is reported as code -1, while an empty array still counts
        // as success.
        JSONArray array = jsonObject.optJSONArray("purchaseOrders");
        if (array != null) {
            successListener.onSuccess(array);
        } else {
            failListener.onError(new CommonResp(-1, "下发数据异常"));
        }
    }


    private static void handleCommodityList(CallBackListener<JSONArray> successListener, CallBackErrorListener failListener, JSONObject jsonObject) {
        // An empty array is a success; only a missing or non-array value fails.
        JSONArray array = jsonObject.optJSONArray("purchaseCommodities");
        if (array != null) {
            successListener.onSuccess(array);
        } else {
            failListener.onError(new CommonResp(-1, "数据为空"));
        }
    }

    private static void handleCommodityError(CallBackErrorListener failListener, VolleyError error) {
        failListener.onError(CommonResp.dealByVolleyError(error));
    }

    /**
     * Called from order and subscription responses. It also rewrites the stored cache key, binding
     * the stored id to the current key inputs.
     */
    final void saveUserId(long userId) {
        globalUserId = userId;
        MMKV mmkv = MmkvProvider.getStore(GLOBAL_USER_STORE);
        mmkv.encode(KEY_USER_ID, userId);
        mmkv.encode(KEY_CACHE_KEY, computeCacheKey());
    }

    private String computeCacheKey() {
        // The key concatenates the signatureD header value, the product id and the run mode, so a
        // change in any of them changes the key.
        JSONObject jsonObject = ApiUrlHelper.buildHeaderParams(application);
        String deviceID = jsonObject.optString("signatureD");
        return deviceID + SceneAdSdk.getProductId() + SceneAdSdk.getRunMode();
    }

    @Override
    public void getGlobalUser(CallBackListener<GlobalUser> successListener) {
        // A stored key that differs from the current one clears the whole store and resets the
        // in-memory user. A null or empty stored key skips this check.
        if (!TextUtils.isEmpty(cacheKey) && !computeCacheKey().equals(cacheKey)){
            //缓存标识变化后需要清空缓存
            clearGlobalUserCache();
            globalUserId = 0;
            phone = "";
            requestTime = 0;
        }
        // A positive id is served from memory without a request.
        if (globalUserId > 0) {
            GlobalUser globalUser = new GlobalUser();
            globalUser.setUserId(globalUserId);
            globalUser.setPhone(phone);
            successListener.onSuccess(globalUser);
        } else {
            //上次请求仍有效时直接返回缓存
            if (requestTime > 0 && ExpiryChecker.isFresh(System.currentTimeMillis(), requestTime)) {
                GlobalUser globalUser = new GlobalUser();
                globalUser.setUserId(globalUserId);
                globalUser.setPhone(phone);
                successListener.onSuccess(globalUser);
            } else {
                shopApi.getUserInfo(jsonObject -> {
                    String phone = jsonObject.optString("phone");
                    long userId = jsonObject.optLong("userId");
                    // optString gives the text "null" for a JSON null, so it is normalised to
                    // empty.
                    if ("null".equals(phone)) {
                        phone = "";
                    }
                    GlobalUser globalUser = new GlobalUser();
                    globalUser.setUserId(userId);
                    globalUser.setPhone(phone);
                    this.globalUserId = userId;
                    this.phone = phone;
                    // Only a successful fetch sets requestTime, so after a failure the next call
                    // goes to the network again.
                    this.requestTime = System.currentTimeMillis();
                    MMKV mmkv = MmkvProvider.getStore(GLOBAL_USER_STORE);
                    mmkv.encode(KEY_USER_ID, userId);
                    mmkv.encode(KEY_PHONE, phone);
                    mmkv.encode(KEY_REQUEST_TIME, requestTime);
                    mmkv.encode(KEY_CACHE_KEY, computeCacheKey());
                    successListener.onSuccess(globalUser);
                }, e -> {
                    // Errors are not passed on: the caller gets id 0 and an empty phone, and
                    // nothing is cached.
                    GlobalUser globalUser = new GlobalUser();
                    globalUser.setUserId(0);
                    globalUser.setPhone("");
                    successListener.onSuccess(globalUser);
                });
            }
        }
    }

    private void clearGlobalUserCache() {
        // clearAll removes every key in this store, including the stored cache key.
        MmkvProvider.getStore(GLOBAL_USER_STORE).clearAll();
    }

    @Override
    public void bindPhoneToGlobalUser(final String phone, CallBackListener<String> successListener, CallBackErrorListener errorListener) {
        // An empty or null phone is rejected with code -1, and only when an error listener is
        // supplied.
        if (TextUtils.isEmpty(phone)) {
            if (errorListener !=null) {
                errorListener.onError(new CommonResp(-1, "手机号不能为空"));
            }
        } else {
            // A phone already known locally is compared without a request: the same number
            // succeeds and a different one fails with code 2.
            if (!TextUtils.isEmpty(this.phone)) {
                if (this.phone.equals(phone)) {
                    successListener.onSuccess("绑定成功");
                } else {
                    errorListener.onError(new CommonResp(2, "已绑定另一个手机号码"));
                }
            } else {
                shopApi.bindPhone(phone, jsonObject -> {
                    // A bindResult of 1 stores the phone in memory and in MMKV. Values 2 and 3 map
                    // to error codes 2 and 3. Any other value, including a missing one read as 0,
                    // ends in code 0. Request failures become code 500 with the error's message.
                    int bindResult = jsonObject.optInt("bindResult");
                    switch (bindResult) {
                        case 1:
                            this.phone = phone;
                            MmkvProvider.getStore(GLOBAL_USER_STORE).encode(KEY_PHONE, phone);
                            successListener.onSuccess("绑定成功");
                            return;
                        case 2:
                            //已绑定另一个手机号
                            errorListener.onError(new CommonResp(2, "已绑定另一个手机号码"));
                            return;
                        case 3:
                            errorListener.onError(new CommonResp(3, "手机号格式不合法"));
                            return;
                    }
                    errorListener.onError(new CommonResp(0, "未知错误"));
                }, e -> errorListener.onError(new CommonResp(500, e.getMessage())));
            }
        }
    }

}
